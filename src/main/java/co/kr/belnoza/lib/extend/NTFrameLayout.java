/*
 * Converts a FrameLayout's layout-time position and size through DeviceInfo the first time its
 * window gains focus, then pins it in place with FrameLayout params using top and left margins.
 * onWindowFocusChanged triggers convertSize, and originalRect keeps that conversion from running a
 * second time.
 */
package co.kr.belnoza.lib.extend;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import co.kr.belnoza.lib.helper.DebugHelper;
import co.kr.belnoza.lib.info.DeviceInfo;

public class NTFrameLayout extends FrameLayout {

	/**
	 * Holds left, top, width and height as read before conversion, with width and height stored in
	 * the right and bottom fields; it stays null until convertSize first runs.
	 */
	Rect originalRect = null;
	
	public NTFrameLayout(Context context) {
		super(context);
		DebugHelper.CUR_FUNC();

	}
	public NTFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		DebugHelper.CUR_FUNC();
	}
	public NTFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DebugHelper.CUR_FUNC();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) 
	{
		super.onWindowFocusChanged(hasWindowFocus);
		
		if (hasWindowFocus) 
			convertSize();
	}

	// Scales the layout's position and size to device pixels once
	private void convertSize()
	{
		// Later focus gains skip the conversion, so layout params set after the first run are
		// never converted again.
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
}
