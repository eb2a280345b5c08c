/*
 * A card-style picker whose tapped "add" icon asks a listener to choose a photo, which is then
 * shown in a cropped holder stacked above the icon. The constructor sizes a square box from a
 * tenth of the screen width and tags the holder so the two setters can find it again with
 * findViewWithTag. setImageUri shows a content URI and records it. setImagePath shows a path, and
 * once the asynchronous load succeeds it writes a JPEG copy to public picture storage, so
 * getImageUri then returns that file's URI. The static helpers resolve a media URI to a file path
 * and build unique output file names.
 */
package air.mobile.component;

import air.R;
import air.functional_class.ComponentManager;
import air.functional_class.DebugHelper;
import air.functional_class.MD5Conversion;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class SelectableImageView extends RelativeLayout {
	
	/**
	 * Box-size codes for the constructor's type argument; any other value is sized like
	 * ImageBoxSmall.
	 */
	public final static int ImageBoxBig=0;
	public final static int ImageBoxMid=1;
	public final static int ImageBoxSmall=2;
	
	/**
	 * Last image recorded by setImageUri or by a successful copy in setImagePath; null until one
	 * of them succeeds.
	 */
	private Uri uri=null;

	private OnDeleteLabelPressedListener onDeleteLabelPressedListener;
	private OnAddLabelPressedListener onAddLabelPressedListener;
	
	@SuppressWarnings("deprecation")
	public SelectableImageView(Context context, int type, int ScreenWidth)
	{
		super(context);

		// One tenth of the screen width, used both as padding on every side and as the unit for
		// the box size, e.g. width 1080 gives 108.
		int paddingTB=(int)Math.floor(ScreenWidth/10);
		int imageSize;
		
		
		// Box side is 8, 6 or 4 units, so with width 1080 Big is 864, Mid 648 and Small 432
		// pixels.
		switch(type)
		{
		case ImageBoxBig:
			imageSize=paddingTB*8;	
			break;
		case ImageBoxMid:
			imageSize=paddingTB*6;
			break;
		case ImageBoxSmall:
			imageSize=paddingTB*4;
			break;
		default:
			imageSize=paddingTB*4;
		}
		
		setPadding(paddingTB,paddingTB,paddingTB,paddingTB);
		
		this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		this.setBackgroundColor(0xfff7f7f7);
		
		RelativeLayout.LayoutParams imageBox_LayoutParams;
		RelativeLayout imageBox;
		ImageView imageView;
		RelativeLayout.LayoutParams image_LayoutParams;
		RelativeLayout.LayoutParams photoHolder_LayoutParams;
		ImageView photoHolder;
		
		imageBox_LayoutParams=new RelativeLayout.LayoutParams(imageSize,imageSize);
		imageBox_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageBox=new RelativeLayout(context);
		imageBox.setLayoutParams(imageBox_LayoutParams);
		imageBox.setBackgroundResource(R.drawable.zg_setting_layout_5px_bolder);
		
		image_LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		image_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView=new ImageView(context);
		imageView.setLayoutParams(image_LayoutParams);
		imageView.setBackgroundResource(R.drawable.icon_add);
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		
		photoHolder_LayoutParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		photoHolder=new ImageView(context);
		// The tag is the only link between the holder and setImageUri/setImagePath; changing it
		// here breaks both lookups.
		photoHolder.setTag("photoHolder");
		photoHolder.setLayoutParams(photoHolder_LayoutParams);
		photoHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		imageView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {				
				if(onAddLabelPressedListener!=null)
					onAddLabelPressedListener.onAddLabelPressed(SelectableImageView.this);
			}
			
		});
		
		
		// The holder is added after the icon, so a loaded photo is drawn over the icon inside the
		// same box.
		imageBox.addView(imageView);
		imageBox.addView(photoHolder);
		
		addView(imageBox);		
		
	}
	
	public void setImageUri(Uri uri)
	{
		// Searches this view's subtree by tag; if it finds nothing or the found view is not an
		// ImageView, the call does nothing and uri stays unchanged.
		View view=findViewWithTag("photoHolder");
		
		if(uri!=null && view instanceof ImageView ) 
		{			
			this.uri=uri;
			String uriString = uri.toString();
			// The URI string is percent-decoded before it is handed to the image loader, while the
			// stored uri keeps its encoded form.
			uriString = Uri.decode(uriString);

			ImageLoader.getInstance().displayImage(uriString, ((ImageView)view), ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener());
		}
	}
	
	/**
	 * Returns the DATA column of the first row matching the URI, or null when the query yields no
	 * cursor or no rows; the cursor is closed in every case, including when getColumnIndexOrThrow
	 * throws because the column is absent.
	 */
	public static String getRealPathFromUri(Context context, Uri contentUri) {
	     Cursor cursor = null;
	     try { 
	          String[] proj = { MediaStore.Images.Media.DATA };
	          cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
	          if (cursor == null) {
	               return null;
	          }
	          int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	          if (!cursor.moveToFirst()) {
	               return null;
	          }
	          return cursor.getString(column_index);
	     } finally {
	          if (cursor != null) {
	               cursor.close();
	          }
	     }
	}
	
	/**
	 * Unlike setImageUri, this does not set uri right away; it changes only later, inside
	 * copyImageToLocal, after the bitmap has loaded.
	 */
	public void setImagePath(String path)
	{
		View view=findViewWithTag("photoHolder");
		
		if(view instanceof ImageView ) 
		{						
			ImageLoader.getInstance().displayImage(path, ((ImageView)view), ComponentManager.GetGeneralImageLoaderDisplayOption(), new SimpleImageLoadingListener(){
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) 
				{
					super.onLoadingComplete(imageUri, view, loadedImage);					
					if(loadedImage!=null)
					{						
						// The loader's URI string is passed on so the copy's file name carries its
						// hash.
						copyImageToLocal(loadedImage, imageUri);
					}
				}
			});
		}
	}
	
	public Uri getImageUri()
	{
		return this.uri;
	}
	/**
	 * Compresses the bitmap into an in-memory buffer, inserts the bitmap into the MediaStore with
	 * a fixed title and returns the resulting location as a Uri.
	 */
	private Uri getImageUriFromBitmap(Context inContext, Bitmap inImage) {
	    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	    inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
	    String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
	    return Uri.parse(path);
	}
	private void copyImageToLocal(Bitmap image, String imageUri)
	{
		// A null file means the storage directory could not be created, and the method then writes
		// nothing and keeps the previous uri.
		File pictureFile = getOutputMediaFile(imageUri);
    	if (pictureFile != null) 
    	{    	    
    		try {
				FileOutputStream fos = new FileOutputStream(pictureFile);
				// Saved as JPEG at quality 50, so the copy is smaller and lossier than the loaded
				// bitmap.
				image.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();
                
                // Runs only after the stream has closed without an exception, so uri never points
                // at a file whose write failed.
                uri=Uri.fromFile(pictureFile);
                
			} catch (FileNotFoundException e) {    
				DebugHelper.PrintErrorMessage("PictureCallback : File not found: " + e.getMessage());
			} catch (IOException e) {
				DebugHelper.PrintErrorMessage("PictureCallback : Error accessing file: " + e.getMessage());
			}   
    	}
	}
	
	/**
	 * Returns a not-yet-created file in a fixed folder under the public Pictures directory, or
	 * null when that folder is missing and cannot be made.
	 */
	private static  File getOutputMediaFile(String imageUri){
	    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
	              Environment.DIRECTORY_PICTURES), "DayDayCook");

	    // Create the storage directory if it does not exist
	    if (! mediaStorageDir.exists()){
	        if (! mediaStorageDir.mkdirs()){
	            return null;
	        }
	    }
	    
	    Random randomGenerator = new Random();
	    String MD5=MD5Conversion.getMD5FromString(imageUri);
	    // Create a media file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    // Name is "IMG_" + yyyyMMdd_HHmmss timestamp + a random number from 0 to 99999 + the MD5
	    // of the source URI + ".jpg"; the time and random parts keep repeated copies of the same
	    // source from overwriting each other.
	    File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
	    "IMG_"+ timeStamp.concat(String.valueOf(randomGenerator.nextInt(100000))).concat(MD5) + ".jpg");    

	    return mediaFile;
	}
	
	public void setOnAddLabelPressedListener(OnAddLabelPressedListener onAddLabelPressedListener)
	{
		this.onAddLabelPressedListener=onAddLabelPressedListener;
	}
	
	public interface OnDeleteLabelPressedListener
	{
		public void OnDeleteLabelPressed();
	}
	/**
	 * Called with the view whose add icon was tapped, so one listener can serve several pickers.
	 */
	public interface OnAddLabelPressedListener
	{
		public void onAddLabelPressed(SelectableImageView addInterface);
	}

	/**
	 * @param onDeleteLabelPressedListener the onDeleteLabelPressedListener to set
	 */
	public void setOnDeleteLabelPressedListener(OnDeleteLabelPressedListener onDeleteLabelPressedListener) {
		this.onDeleteLabelPressedListener = onDeleteLabelPressedListener;
	}
	

}
