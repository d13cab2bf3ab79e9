/*
 * An ImageView that shows images by key, from a file cache or, on a miss, by downloading them, and
 * converts its position and size through DeviceInfo on first focus. setImageUrl asks FileIOManager
 * whether the image is cached, cancels any earlier download held in requestImage, then either
 * reads the cached bitmap or starts an AsyncRequestImage. That task fetches and decodes the image
 * off the UI thread, then on the UI thread sets it on the view and writes it to the cache under
 * the same key. The overridden image setters and finalize only add a trace log.
 */
package co.kr.belnoza.lib.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import co.kr.belnoza.lib.helper.DebugHelper;
import co.kr.belnoza.lib.info.DeviceInfo;
import co.kr.belnoza.lib.mgr.FileIOManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NTImageView extends ImageView {

	/**
	 * Pre-conversion left, top, width and height, with width and height in the right and bottom
	 * fields; it stays null until convertSize runs, after which it blocks reruns.
	 */
	Rect originalRect = null;

	/**
	 * The latest download, cancelled by a later setImageUrl call so that it can't replace that
	 * call's image.
	 */
	AsyncRequestImage requestImage = null;
	
	public NTImageView(Context context) {
		super(context);
		DebugHelper.CUR_FUNC();
	}
	
	public NTImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DebugHelper.CUR_FUNC();
	}
	
	public NTImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DebugHelper.CUR_FUNC();
	}
	
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		DebugHelper.CUR_FUNC();
	}
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
		DebugHelper.CUR_FUNC();
	}
	
	public void setImageURI(Uri uri)
	{
		super.setImageURI(uri);
		DebugHelper.CUR_FUNC();
	}
	
	// Uses the cached image if present, otherwise downloads it
	public void setImageUrl(String path)
	{
		boolean isFile = FileIOManager.getInstance().isExistImage(path);
		
		// Cancelling with true interrupts a running task, and a cancelled AsyncTask skips
		// onPostExecute, so an older download can't overwrite the image this call shows.
		if (requestImage != null)
			requestImage.cancel(true);

		if (isFile)
			this.setImageBitmap(FileIOManager.getInstance().readFileImage(path));
		else
			requestImage = (AsyncRequestImage) new AsyncRequestImage(this, path).execute(path);
	}
	
	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) 
	{
		super.onWindowFocusChanged(hasWindowFocus);
		
		if (hasWindowFocus) 
			convertSize();
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
		DebugHelper.CUR_FUNC();
	}
		
	// Scales the view's position and size to device pixels once
	private void convertSize()
	{
		// Runs once per instance, and the layout width and height are taken as they stand in the
		// current params.
		if (originalRect == null) 
		{
			int startX = this.getLeft();
			int startY = this.getTop();
			int width = this.getLayoutParams().width;
			int height = this.getLayoutParams().height;
			
			originalRect = new Rect(startX, startY, width, height);
			
			DeviceInfo deviceInfo = DeviceInfo.getInstance();
			startX = deviceInfo.getPixelW(originalRect.left);
			startY = deviceInfo.getPixelH(originalRect.top);
			width = deviceInfo.getPixelW(originalRect.right);
			height = deviceInfo.getPixelH(originalRect.bottom);
			
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(width, height, Gravity.TOP);
			param.setMargins(startX, startY, 0, 0);
			
			this.setLayoutParams(param);
		}
	}

	/**
	 * Downloads an image, shows it and stores it in the file cache.
	 */
	public class AsyncRequestImage extends AsyncTask<Object, Object, Object> {
		
		private NTImageView imageView;
		private InputStream is;
	    private HttpURLConnection connection;
	    private Bitmap bitmap;
	    
	    private String imagePath;
	    private final String imageUrl = "http://www.game-assets.example/apps/deathgame/";
	    
		public AsyncRequestImage(NTImageView imageView, String path) 
		{
			this.imageView = imageView;
			this.imagePath = path;
		}

	    protected Object doInBackground(Object... arg0) 
	    {
	    	try {
				// The address is the fixed base, then the key, then a .png suffix, so for key a1
				// the request is for a1.png under that base.
				String strUrl = imageUrl + (String) arg0[0] + ".png";
				URL url = new URL(strUrl);
				
				connection = (HttpURLConnection) url.openConnection();
	            connection.setDoInput(true);
	            connection.connect();
				
	    	    is = connection.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (is != null)
						is.close();
					
					if (connection != null)
						connection.disconnect();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	    	return bitmap;
	    }
	    
		protected void onPostExecute(Object _bitmap) 
		{
			super.onPostExecute(_bitmap);
			// A null result, from a failed fetch or an undecodable stream, leaves the current
			// image in place and writes nothing to the cache.
			if (_bitmap != null) 
			{
				imageView.setImageBitmap((Bitmap)_bitmap);
				
				FileIOManager.getInstance().writeFileImage(imagePath, (Bitmap)_bitmap);
			}
		}
		
	}
}
