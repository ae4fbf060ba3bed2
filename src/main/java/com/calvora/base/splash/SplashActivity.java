/*
 * Launch screen that shows a short run of full-screen pictures, then an optional video, then opens
 * the game activity named in the manifest meta-data. onCreate reads the picture count, video flag,
 * delay and game class, then lets the channel layer init; if that returns false the pictures start
 * at once, otherwise ChannelInitCallback starts them later. switchPicture shows picture n and
 * queues NextPictureTask until a picture is missing or the count is passed, then splashVideo shows
 * SplashVideoDialog or enters the game. The static mSplash holds the activity to finish and
 * closeActivity clears it.
 */
package com.calvora.base.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.calvora.base.channels.AnalyticsManager;
import com.calvora.base.channels.ChannelsManager;
import com.calvora.base.entry.UwanEntry;
import com.calvora.base.log.Logger;
import com.calvora.base.util.ResourceUtil;

import java.util.HashMap;

public class SplashActivity extends Activity {
	/* 游戏主Activity类 */
	private Class<?> gameActivityClass = null;
	private RelativeLayout relativeLayout = null;
	/* splash页面视频播放对象 */
	private SplashVideoDialog mSplashVideo;
	/* 启动图片的播放张数 */
	private static int mImageCardFlag;
	/* 启动视频播放标志 */
	private long mVideoCardFlag;
	/* 启动图片的播放时长 */
	private long mLauncherTime;
	/**
	 * Activity对象，用于关闭Activity
	 */
	public static Activity mSplash;
	/**
	 * 图片初始化父布局标志位
	 */
	private boolean mInitLayoutFlag;
	/**
	 * 游戏主Activity类名
	 */
	private String mGameClass;

	/**
	 * Drawable对象，一般用于图片启动
	 */
	private Drawable mDrawable;
	/**
	 * Package-visible so ShowLogoTask can show it again; null until setActivityLayout builds the
	 * first picture.
	 */
	ImageView mLogoImg;
	/**
	 * 利用回调来进入游戏页
	 */
	private SplashCallback mSplashCallback = new SplashCallbackImpl(this);

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 非任务根且由启动入口打开时直接结束
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intentAction != null
					&& intentAction.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		// 初始化图片播放的张数
		mImageCardFlag = 0;
		// Makes the first shown picture build the layout; later pictures only swap the drawable.
		mInitLayoutFlag = true;
		mDrawable = null;
		// 初始化全屏标志
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 初始化屏幕一直常亮标识
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Missing meta-data keys fall back to 4 pictures, video flag 1 and 2000 ms per picture. A
		// missing metaData bundle or an unknown class name lands in the catch and leaves
		// gameActivityClass null.
		try {
			ApplicationInfo mApplicationInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// 获取游戏主类名，并作为参数调用反射方法
			mGameClass = mApplicationInfo.metaData
					.getString("uwan_game_ativity_class_name");
			// 获取图片播放张数和视频播放状态
			mImageCardFlag = mApplicationInfo.metaData.getInt(
					"uwan_splash_imagecard_flag", 4);
			mVideoCardFlag = mApplicationInfo.metaData.getInt(
					"uwan_splash_videocard_flag", 1);
			// An unknown class name throws before uwan_splash_time is read, so mLauncherTime then
			// stays 0 and the pictures follow each other with no delay.
			if (mGameClass != null) {
				gameActivityClass = Class.forName(mGameClass);
			}
			// 获取启动画面播放时长
			mLauncherTime = mApplicationInfo.metaData.getInt(
					"uwan_splash_time", 2000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 初始化渠道
		boolean channelsInitFlag = initChannelSplash(this);

		// True means the channel layer took over the start; ChannelInitCallback then sets mSplash
		// and shows picture 1 through ChannelReadyTask.
		if (!channelsInitFlag) {
			Logger.info("game.base.", "=======>>channelsInitFlag");
			// 将当前Activity作为静态变量保存并开始播放启动画面
			mSplash = this;
			startSplash();
		}
	}

	/**
	 * Finishes the activity held in mSplash and clears the field, so any call from onStop,
	 * onDestroy or enterGameActivity after the first does nothing.
	 */
	public static void closeActivity() {
		if (mSplash != null) {
			mSplash.finish();
			mSplash = null;
		}
	}

	@Override
	protected void onDestroy() {
		Logger.info("game.base.", "logo onDestroy");
		finish();
		// 关闭启动画面的Activity
		closeActivity();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Any stop, such as the game activity covering the splash or the app going to the
		// background, finishes the activity held in mSplash.
		super.onStop();
		// 关闭启动画面的Activity
		closeActivity();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Log.i("game.base.", "logo onNewIntent");
		super.onNewIntent(intent);
		ChannelsManager.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("game.base.", "logo onPause");
		// mSplashVideo exists only after splashVideo has shown it; pausing stores the play
		// position for resumeVideo.
		if (mSplashVideo != null)
			mSplashVideo.pauseVideo();
		AnalyticsManager.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		Log.i("game.base.", "logo onResume");
		super.onResume();
		if (mSplashVideo != null)
			mSplashVideo.resumeVideo();
		AnalyticsManager.getInstance().onResume(this);
	}

	/**
	 * 初始化渠道后续操作
	 */
	private boolean initChannelSplash(Activity activity) {
		// Load failures are only printed; the channelsinit action below still runs either way.
		try {
			ChannelsManager.getInstance().loadChannel();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("function_name", "channelsinit");
		UwanEntry uwanEntry = UwanEntry.getInstance(this);
		// The boolean returned by channelAction decides in onCreate whether the pictures start now
		// or wait for the callback.
		return uwanEntry.channelAction(activity, params, new ChannelInitCallback(this, activity));
	}

	/* 在UI线程中开始播放启动图片 */
	private void startSplash() {
		// Posts through mSplash, so mSplash must be set first, as onCreate does just before
		// calling this.
		SplashActivity.mSplash.runOnUiThread(new StartSplashTask(this));
	}

	/* 图片播放完成切换为视频播放状态 */
	final void splashVideo() {
		// Only flag value 1 allows the video; with the default 1 and a uwan_splash_video raw
		// resource present the dialog opens, otherwise the game opens at once.
		boolean playVideo = (mVideoCardFlag == 1L);
		playVideo = playVideo && ResourceUtil.getResId(
		// 判断视频文件是否存在，不存在不予播放，直接播放游戏页
				mSplash, SplashVideoDialog.videoResName, "raw") > 0;
		if (playVideo) {
			// 初始化播放视频的Dialog
			mSplashVideo = new SplashVideoDialog(mSplash, mSplashCallback);
			mSplashVideo.show();
			// ShowLogoTask sets it back to visible 500 ms later, once the video dialog covers the
			// screen.
			if (mLogoImg != null)
				mLogoImg.setVisibility(View.INVISIBLE);

			/* 视频播放之后，mLogoImg需要在切画面之后显示 */
			new Handler().postDelayed(new ShowLogoTask(this), 500);
		} else {
			// 将Activity置空并进入游戏页
			enterGameActivity();
		}
	}

	/* Activity的整个Content显示内容 */
	@SuppressLint("InlinedApi")
	private void setActivityLayout() {
		if (mDrawable != null) {
			if (mInitLayoutFlag) {
				// 初始化RelativeLayout
				relativeLayout = new RelativeLayout(this);
				// 初始化ImageView
				mLogoImg = new ImageView(this);

				// 设置本布局大小为整个屏幕
				RelativeLayout.LayoutParams mLogoLayout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// 应用以上LayoutParams
				relativeLayout.setLayoutParams(mLogoLayout);
				mInitLayoutFlag = false;

				mLogoImg.setImageDrawable(mDrawable);
				mLogoImg.setScaleType(ScaleType.FIT_XY);
				RelativeLayout.LayoutParams imageViewLayout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				// 把mLogoImg的位置设置为上面代码设置的布局位置
				mLogoImg.setLayoutParams(imageViewLayout);
				// 添加mLogoImg
				relativeLayout.addView(mLogoImg);
				setContentView(relativeLayout);
			} else {
				mLogoImg.setImageDrawable(mDrawable);
			}
		}
	}

	/* 根据需要渲染到第几张图片来动态切换图片且延时显示 */
	final boolean switchPicture(int pageIndex) {
		// The only false return; StartSplashTask then moves straight to splashVideo.
		if (isFinishing()) {
			Logger.warn("game.base.", "is stop ..................");
			return false;
		}
		try {
			// Only the exact landscape setting picks landscape images: page 2 in landscape loads
			// uwan_splash_landscape2, while any other orientation loads uwan_splash_portrait2.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				mDrawable = ResourceUtil.getDrawable(this,
						"uwan_splash_landscape" + pageIndex);
			else
				mDrawable = ResourceUtil.getDrawable(this,
						"uwan_splash_portrait" + pageIndex);
		} catch (Exception e) {
			// A failed lookup counts as a missing picture and ends the sequence.
			mDrawable = null;
		}
		// Ends the pictures when one is missing, past the count or past 5: with count 4, pages 1
		// to 4 show and page 5 goes to the video; with no meta-data bundle the count stays 0 and
		// page 1 goes straight there.
		if ((mDrawable == null) || (mImageCardFlag < pageIndex) || pageIndex > 5)
			splashVideo();
		else {
			setActivityLayout();
			// NextPictureTask calls back with pageIndex + 1; with the defaults, four pictures show
			// 2000 ms each, so the video stage starts about 8000 ms after the first picture.
			new Handler().postDelayed(new NextPictureTask(this, pageIndex),
					mLauncherTime);
		}
		return true;
	}

	/**
	 * 调起游戏主页面
	 */
	final void enterGameActivity() {
		// gameActivityClass is null when the meta-data name is absent or no class was loaded; then
		// the process exits instead.
		if (gameActivityClass != null) {
			// 将Activity置空并进入游戏页
			closeActivity();
			Intent intent = new Intent(this, gameActivityClass);
			startActivity(intent);
			overridePendingTransition(
					ResourceUtil.getResId(this, "uwan_in_anim", "anim"),
					ResourceUtil.getResId(this, "uwan_out_anim", "anim"));
		} else {
			System.exit(0);
		}
	}

}
