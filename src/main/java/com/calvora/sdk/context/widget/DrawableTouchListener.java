/*
 * Detects taps on one compound drawable of a TextView. The constructor picks the drawable by its
 * index in getCompoundDrawables, whose left, top, right, bottom order the constants follow.
 * onTouch reacts only to ACTION_DOWN and asks the subclass's isTouchInside whether the point lies
 * in that drawable's strip, calling onDrawableClick when it does. Each nested subclass fixes the
 * side and supplies the hit test, leaving onDrawableClick to the user.
 */
package com.calvora.sdk.context.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

@Deprecated
public abstract class DrawableTouchListener implements View.OnTouchListener {

    /**
     * Default tolerance, in the same pixel units as the touch coordinates, added around the
     * drawable's hit area.
     */
    public static final int DEFAULT_SLOP = 10;

    /**
     * Values match the array order of getCompoundDrawables, which is why BOTTOM is 3 and RIGHT is
     * 2.
     */
    public static final int DRAWABLE_LEFT   = 0;
    public static final int DRAWABLE_TOP    = 1;
    public static final int DRAWABLE_BOTTOM = 3;
    public static final int DRAWABLE_RIGHT  = 2;

    private       Drawable     drawable = null;
    private final int    slop;

    public DrawableTouchListener(TextView view, int drawableIndex, int slop) {
        this.slop = slop;
        Drawable[] drawables = view.getCompoundDrawables();
        // If the chosen slot holds no drawable, drawable stays null and onTouch never fires a
        // click.
        if (drawables != null && drawables.length == 4) {
            drawable = drawables[drawableIndex];
        }
    }

    public DrawableTouchListener(TextView view, int drawableIndex) {
        this(view, drawableIndex, DEFAULT_SLOP);
    }

    public abstract boolean isTouchInside(int x, int y, View v, Rect drawable, int slop);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN counts, and returning false for other events lets the view keep its
        // normal handling.
        if ( event.getAction() == MotionEvent.ACTION_DOWN && drawable != null ) {
            // Only the drawable's width and height are used from its bounds; its position is
            // derived from the view's padding and size.
            if ( isTouchInside((int)event.getX(), (int)event.getY(), v, drawable.getBounds(), slop) ) {
                return onDrawableClick();
            }
        }
        return false;
    }

    public abstract boolean onDrawableClick();


    public static abstract class RightDrawableListener extends DrawableTouchListener {

        public RightDrawableListener(TextView view, int slop) {
            super(view, DRAWABLE_RIGHT, slop);
        }

        public RightDrawableListener(TextView view) {
            super(view, DRAWABLE_RIGHT);
        }

        @Override
        public boolean isTouchInside(int x, int y, View v, Rect drawable, int slop) {
            // Worked example: width 300, right padding 10, drawable width 40 and slop 10 give x
            // from 240 to 300; y spans the padded height, widened by slop at both ends.
            return ((x >= v.getWidth() - v.getPaddingRight() - drawable.width() - slop)
                    && (x <= v.getWidth() - v.getPaddingRight() + slop)
                    && (y >= v.getPaddingTop() - slop)
                    && (y <= v.getHeight() - v.getPaddingBottom() + slop));
        }
    }

    public static abstract class BottomDrawableListener extends DrawableTouchListener {

        public BottomDrawableListener(TextView view, int slop) {
            super(view, DRAWABLE_BOTTOM, slop);
        }

        public BottomDrawableListener(TextView view) {
            super(view, DRAWABLE_BOTTOM);
        }

        @Override
        public boolean isTouchInside(int x, int y, View v, Rect drawable, int slop) {
            // The strip is the full padded width and the drawable's height above the bottom
            // padding, each edge widened by slop.
            return ((x >= v.getPaddingLeft() - slop)
                    && (x <= v.getWidth() - v.getPaddingRight() + slop)
                    && (y >= v.getHeight() - v.getPaddingBottom() - drawable.height() - slop)
                    && (y <= v.getHeight() - v.getPaddingBottom() + slop));
        }
    }

    public static abstract class TopDrawableListener extends DrawableTouchListener {

        public TopDrawableListener(TextView view, int slop) {
            super(view, DRAWABLE_TOP, slop);
        }

        public TopDrawableListener(TextView view) {
            super(view, DRAWABLE_TOP);
        }

        @Override
        public boolean isTouchInside(int x, int y, View v, Rect drawable, int slop) {
            // Mirrors the bottom test: the strip starts at the top padding and reaches the
            // drawable's height downward.
            return ((x >= v.getPaddingLeft() - slop)
                    && (x <= v.getWidth() - v.getPaddingRight() + slop)
                    && (y >= v.getPaddingTop() - slop)
                    && (y <= v.getPaddingTop() + drawable.height() + slop));
        }
    }

    public static abstract class LeftDrawableListener extends DrawableTouchListener {

        public LeftDrawableListener(TextView view, int slop) {
            super(view, DRAWABLE_LEFT, slop);
        }

        public LeftDrawableListener(TextView view) {
            super(view, DRAWABLE_LEFT);
        }

        @Override
        public boolean isTouchInside(int x, int y, View v, Rect drawable, int slop){
            // The lower bound can be negative; for example, left padding 0 and slop 10 give x from
            // -10 up to the drawable width plus 10.
            return ((x >= v.getPaddingLeft() - slop)
                    && (x <= v.getPaddingLeft() + drawable.width() + slop)
                    && (y >= v.getPaddingTop() - slop)
                    && (y <= v.getHeight() - v.getPaddingBottom() + slop));
        }
    }


}
