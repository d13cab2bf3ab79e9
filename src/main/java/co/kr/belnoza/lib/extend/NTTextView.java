/*
 * A TextView that, the first time its window gains focus, converts its position and size through
 * DeviceInfo and pins itself with FrameLayout params at top and left margins. It then sets its
 * text size from the converted height. originalRect limits this to one run per instance.
 */
package co.kr.belnoza.lib.extend;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.kr.belnoza.lib.helper.DebugHelper;
import co.kr.belnoza.lib.info.DeviceInfo;

public class NTTextView extends TextView {

	/**
	 * Pre-conversion left, top, width and height, with width and height kept in the right and
	 * bottom fields; it stays null until the first conversion.
	 */
	Rect originalRect = null;
	
	public NTTextView(Context context) {
		super(context);
		DebugHelper.CUR_FUNC();
	}
	public NTTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DebugHelper.CUR_FUNC();
	}
	public NTTextView(Context context, AttributeSet attrs, int defStyle) {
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

	// Scales the view's position and size to device pixels once and fits the text size to the height
	private void convertSize()
	{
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
			// The text size is in raw pixels, six below the converted height, so a converted
			// height of 40 gives 34 px text.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, height - 6);
			
			DebugHelper.v("=== " + startX + " / " + startY + " / " + width + " / " + height + " / " + this.getTextSize());
	}
	}
}
