package air.mobile.source_class;

import android.app.Fragment;
import android.util.SparseArray;

import java.io.Serializable;

/**
 * <p>
 *     A fragment that asks its activity for data from the server:
 *     the requests go out through OnFetchingDataNeededListener
 * </p>
 *
 */
public abstract class DataCallListeningFragment extends Fragment {

    protected OnFetchingDataNeededListener onFetchingDataNeededListener;

    public void setOnFetchingDataNeededListener(OnFetchingDataNeededListener onFetchingDataNeededListener) {
        this.onFetchingDataNeededListener = onFetchingDataNeededListener;
    }

    public interface OnFetchingDataNeededListener {
        // RequestSet: request code -> the Data of its callable; ExtraInfo is kept for the reply
        void OnFetchingDataNeeded(SparseArray<Serializable> RequestSet, boolean suppressLoading, Object ExtraInfo);
    }
}
