/*
 * Turns drawable names into ids with getIdentifier and applies the drawables to views. Every
 * name-based setter goes through getDrawable, so a name the app lacks ends as a null background
 * rather than an exception.
 */
package com.calvora.sdk.context.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * Drawables looked up by name in the app's package, so the SDK needs no R class.
 */
public class ResourceUtil {

	/**
	 * 0 when the app has no drawable of that name.
	 */
	public static int getDrawableId(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "drawable", activity.getPackageName());
	}

	/**
	 * null for a name the app does not have, such as the empty names of the clear icons.
	 */
	public static Drawable getDrawable(Activity activity, String name) {
		int id = getDrawableId(activity, name);
		// The check for 0 comes first because Resources.getDrawable with id 0 throws
		// Resources.NotFoundException.
		return id == 0 ? null : activity.getResources().getDrawable(id, null);
	}

	public static void setBackground(Button button, Activity activity, String name) {
		setBackgroundCompat(button, getDrawable(activity, name));
	}

	public static void setImageByName(Button button, Activity activity, String name) {
		// Sets the background, exactly as setBackground does, not a foreground image.
		setBackground(button, activity, name);
	}

	public static void setImageButtonSrc(ImageButton button, int drawableId) {
		// Takes an id rather than a name, so there is no lookup and no check for 0.
		button.setImageResource(drawableId);
	}

	public static void setBackgroundCompat(View view, Drawable drawable) {
		// A null drawable removes the view's background.
		view.setBackground(drawable);
	}
}
