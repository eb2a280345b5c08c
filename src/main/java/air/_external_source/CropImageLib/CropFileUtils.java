package air._external_source.CropImageLib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CropFileUtils {

    /**
     * @param uniqueName name of the folder
     * @return a folder of the app's cache: on the external storage when it is mounted, the internal cache otherwise.
     * The folder is not created.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
