/*
 * Animator listener that moves its UcenterHolder back to the start coordinates given at
 * construction once an animation ends, truncating them to ints. Animator calls onAnimationEnd
 * after onAnimationCancel too, so the cancelled flag is what stops a cancelled animation from
 * moving the holder.
 */
package com.calvora.sdk.context.ucenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

class FadeEndListener extends AnimatorListenerAdapter {
	private boolean cancelled;
	final float startX;
	final float startY;
	final UcenterHolder owner;

	FadeEndListener(UcenterHolder owner, float startX, float startY) {
		this.owner = owner;
		this.startX = startX;
		this.startY = startY;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		super.onAnimationCancel(animation);
		this.cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		Log.i("game.sdk.", "end");
		if (!cancelled) {
			this.owner.moveTo((int) this.startX, (int) this.startY);
		}
	}
}
