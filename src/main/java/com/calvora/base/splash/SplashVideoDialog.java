/*
 * Full-screen dialog that plays the raw resource uwan_splash_video once and then reports back
 * through SplashCallback. onCreate sets up the window and starts playback; completion reports 1,
 * while an error, the back key or a setup exception reports 0, each through dismissWithResult.
 * SplashActivity pauses and resumes it from its own lifecycle, and the play position is kept in a
 * static field between those two calls.
 */
package com.calvora.base.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.calvora.base.constants.ViewIds;
import com.calvora.base.util.ResourceUtil;

/**
 * 启动视频
 */

@SuppressWarnings("deprecation")
public class SplashVideoDialog extends Dialog {
	
	public static final String videoResName = "uwan_splash_video";
	private Activity activity;
	private VideoView videoView;
	private SplashCallback callback;
	/**
	 * Static, so the position is shared across instances; -1 means nothing to restore, and it
	 * starts at 0.
	 */
	private static int lastPosition = 0;

	public SplashVideoDialog(Activity activity, SplashCallback callback) {
		super(activity, ResourceUtil.getResId(activity, "uwan_splash_video_dialog_style", "style"));
		this.activity = activity;
		this.callback = callback;
		setOwnerActivity(this.activity);
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getWindow()
		.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must come before setContentView, since Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setVolumeControlStream(this.getVolumeControlStream());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int layoutSplashVideoId = ResourceUtil.getResId(activity, "uwan_layout_splash_video", "layout");
		setContentView(layoutSplashVideoId);
		setCanceledOnTouchOutside(false);		
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);						
		
		try{
			videoView = findViewById(ResourceUtil.getResId(activity, ViewIds.splashVideoView, "id"));
			LinearLayout.LayoutParams videoParams  = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);						
			videoView.setLayoutParams(videoParams);

			Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/"
					+ ResourceUtil.getResId(activity, videoResName, "raw"));			
			videoView.setVideoURI(uri);
			videoView.setBackgroundColor(Color.TRANSPARENT);
			videoView.setOnCompletionListener(new VideoCompletionListener(this));
			videoView.setOnErrorListener(new VideoErrorListener(this));
			videoView.start();
			videoView.requestFocus();
		}catch(Exception e){
			// Any setup failure, such as a missing view id, ends the stage with 0 so the game
			// still opens.
			dismissWithResult(0);
		}
	
	}
	/**
	 * pauseVideo:暂停视频.<br/>
	 * 
	 * 
	 */
	protected void pauseVideo() {
		if (videoView != null) {
			videoView.pause();
			// Stores where playback stopped so resumeVideo can seek back to it.
			lastPosition = videoView.getCurrentPosition();
		}
	}

	/**
	 * resumeVideo:继续播放视频.<br/>
	 * 
	 * 
	 */
	@SuppressLint("NewApi")
	protected void resumeVideo() {
		Log.i("info", "video onResume mCurrentPosition =" + lastPosition);
		if (lastPosition >= 0) {
			videoView.start();
			videoView.seekTo(lastPosition);
			// Setting -1 keeps a second resume without a pause from seeking again.
			lastPosition = -1;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back on key release ends the video with 0, and the event still goes on to the default
		// handling; menu and search releases are swallowed.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				dismissWithResult(0);
			}
			else if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU)
					|| (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
				return true;
			}
		}

		// Presses and repeats of back, menu and search are swallowed, so only the release of back
		// acts.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				|| (event.getAction() == KeyEvent.ACTION_MULTIPLE)) {
			if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
					|| (event.getKeyCode() == KeyEvent.KEYCODE_MENU)
					|| (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
				return true;
			}
			
		}
		
		return super.dispatchKeyEvent(event);
	}
	/**
	 * Pauses and hides the view before dismissing, then calls back; completion, error, back and
	 * setup failure all end the stage here.
	 */
	final void dismissWithResult(int resultCode) {
		if (videoView != null){			
			videoView.pause();
			videoView.setVisibility(View.INVISIBLE);
		}
		dismiss();		
		callback.onVideoResult(resultCode);
	}  
	
}
