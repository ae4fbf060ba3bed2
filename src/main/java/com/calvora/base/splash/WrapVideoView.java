/*
 * VideoView that ignores the video's own size when measuring and takes the space its parent
 * offers, so playback fills that whole area.
 */
package com.calvora.base.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class WrapVideoView extends VideoView {

	public WrapVideoView(Context context) {
		super(context);
	}

	public WrapVideoView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public WrapVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// getDefaultSize returns the spec size for exact and at-most specs, and 0 when the spec is
		// unspecified.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
	
}
