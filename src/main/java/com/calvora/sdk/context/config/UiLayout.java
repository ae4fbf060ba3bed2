/*
 * Holds UI sizes as mutable static ints in pixels, filled by initDimensions from fixed dp values
 * through DensityUtil.dip2px, next to fixed spacing limits, text sizes and resource names.
 * initDimensions must run with a context before any layout reads the pixel fields, which stay 0
 * until then; calling it again recomputes them for the new context.
 */
package com.calvora.sdk.context.config;

import android.content.Context;

import com.calvora.sdk.context.util.DensityUtil;

/**
 * 界面尺寸配置，按屏幕密度换算
 *
 */
public class UiLayout {
	

	/**
	 * Kept as a static reference by initDimensions.
	 */
	public  static Context appContext;
	

	 /**
	  * Not set by initDimensions, so it stays 0 unless assigned elsewhere.
	  */
	 public static int baseMargin = 0;
	 public static int smallWidth;
	 public static int mediumWidth;
	 public static int largeHeight;
	 public static int mediumHeight;
	 public static int regularHeight;
	 public static int tinyMargin;
	 public static int regularWidth;
	 public static int smallMargin;
	 public static int fieldWidth;
	 public static int fieldMargin;
	 public static int fieldHeight;
	 public static int mediumMargin;
	 public static int largeWidth;
	 public static int wideWidth;
	 public static int narrowWidth;
	 public static int narrowHeight;
	 public static int wideHeight;
	 public static int compactWidth;
	 public static int iconSize;
	 public static int panelWidth;
	 /**
	  * Plain constants, not converted by density.
	  */
	 public static final int SPACING_TINY = 3;
	 public static final int SPACING_SMALL = 3;
	 public static final int INPUT_LIMIT = 33;
	 public static final int CODE_LIMIT = 129;
	 /**
	  * Text sizes are not passed through dip2px.
	  */
	 public static int smallTextSize = 16;
	 public static int titleTextSize = 25;
	 public static int bodyTextSize = 18;
	 public static int captionTextSize = 18;
	 public static int hintTextSize = 16;

	public static int imageWidth;
	public static int imageHeight;
	public static int iconWidth;
	public static int iconHeight;

	public static final String LAYOUT_LOGIN_RES = "uwan_login";
	public static final String RES_LOGO = "uwan_logo";

	public static final String SDK_NAME = "uwansdk";


	 /**
	  * Each value is converted with dip2px and cast to int, which drops the fraction, e.g. 37.6
	  * becomes 37.
	  */
	 public static void initDimensions( Context context) {
		appContext = context;
		smallWidth = (int) DensityUtil.dip2px(appContext, 350);
		mediumWidth = (int) DensityUtil.dip2px(appContext, 450);
		largeHeight = (int) DensityUtil.dip2px(appContext, 1000);
		mediumHeight = (int) DensityUtil.dip2px(appContext, 500);
		regularHeight = (int) DensityUtil.dip2px(appContext, 400);
		tinyMargin = (int) DensityUtil.dip2px(appContext, 50);
		regularWidth = (int) DensityUtil.dip2px(appContext, 400);
		smallMargin = (int) DensityUtil.dip2px(appContext, 30);
		fieldWidth = (int) DensityUtil.dip2px(appContext, 400);
		fieldMargin = (int) DensityUtil.dip2px(appContext, 50);
		fieldHeight = (int) DensityUtil.dip2px(appContext, 38);
		mediumMargin = (int) DensityUtil.dip2px(appContext, 40);
		largeWidth = (int) DensityUtil.dip2px(appContext, 320);
		wideWidth = (int) DensityUtil.dip2px(appContext, 280);
		narrowWidth = (int) DensityUtil.dip2px(appContext, 200);
		narrowHeight = (int) DensityUtil.dip2px(appContext, 180);
		wideHeight = (int) DensityUtil.dip2px(appContext, 230);
		compactWidth = (int) DensityUtil.dip2px(appContext, 130);
		iconSize = (int) DensityUtil.dip2px(appContext, 37);
		panelWidth = (int) DensityUtil.dip2px(appContext, 300);


		// The 120 and 60 dp image and icon sizes give square boxes.
		imageWidth = (int) DensityUtil.dip2px(appContext, 120);
		imageHeight = (int) DensityUtil.dip2px(appContext, 120);
		iconWidth = (int) DensityUtil.dip2px(appContext, 60);
		iconHeight = (int) DensityUtil.dip2px(appContext, 60);
		
	}
}
