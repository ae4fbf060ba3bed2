/*
 * Resolves a resource name to an id with Resources.getIdentifier at call time, then loads the
 * drawable or string by that id.
 */
package com.calvora.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name in the app's own package, so the base layer needs no R class.
 */
public class ResourceUtil {

    /**
     * Returns 0 when no resource of that name and type exists.
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static Drawable getDrawable(Context context, String name) {
        // There is no check for id 0, so a missing name reaches Resources as 0, which throws
        // Resources.NotFoundException; getString behaves the same way.
        return context.getResources().getDrawable(getResId(context, name, "drawable"), null);
    }

    public static String getString(Context context, String name) {
        return context.getString(getResId(context, name, "string"));
    }
}
