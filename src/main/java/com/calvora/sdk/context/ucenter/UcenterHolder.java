/*
 * Keeps one floating button per activity in its own application window, plus two bars that touches
 * pass through, all placed by WindowManager.LayoutParams built once in the constructor.
 * panelParams is shared state: its x and y are the button's place, written by moveTo during a drag
 * and restored after it. Window changes go through activity.runOnUiThread or the touch callbacks,
 * so they happen on the UI thread. The tasks and listeners named here receive the holder and work
 * through its package-visible fields.
 */
package com.calvora.sdk.context.ucenter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvora.sdk.context.core.SdkController;
import com.calvora.sdk.context.pay.ChoiceDialog;
import com.calvora.sdk.context.pay.H5CenterDialog;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ResourceUtil;
import com.calvora.sdk.context.util.ViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The float window: a user-center button in its own window over the game. UcenterShowTask builds
 * and shows it, UcenterRemoveTask takes it away. Dragging it shows a bar at the top and the
 * bottom of the screen (UcenterStateTask); when let go it fades and FadeEndListener puts it back
 * where the drag began. A tap opens the user center, or asks first (ChoiceDialog with
 * LoginStateCallback) while nobody is logged in.
 */
public class UcenterHolder {
	final Activity activity;
	final WindowManager windowManager;
	NewFlagPanel panel;
	UcenterTopBar topBar;
	UcenterBottomBar bottomBar;
	final WindowManager.LayoutParams panelParams;
	final WindowManager.LayoutParams topBarParams;
	final WindowManager.LayoutParams bottomBarParams;
	/**
	 * getState reports ucenterShown; signedIn treats either loggedIn or SdkController's auth state
	 * as logged in.
	 */
	boolean ucenterShown;
	boolean stateVisible;
	boolean loggedIn;
	// Set from the online report's thread.
	private volatile boolean notice;
	/**
	 * The drag-end fade, kept so the next ACTION_DOWN can cancel it before a new drag reads
	 * panelParams.
	 */
	private ObjectAnimator fade;

	public UcenterHolder(Activity activity) {
		this.activity = activity;
		this.windowManager = activity.getWindowManager();
		// Sizes are converted from dp to px. At density 2 the button is 96 px square, the bars are
		// 80 px high, and the button starts 240 px from the top.
		int size = (int) DensityUtil.dpToPx(activity, 48);
		int barHeight = (int) DensityUtil.dpToPx(activity, 40);
		// LEFT|TOP gravity makes x and y offsets from the top left corner. FLAG_NOT_TOUCH_MODAL
		// lets touches outside the button reach the game.
		panelParams = windowParams(size, size, Gravity.LEFT | Gravity.TOP,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		panelParams.y = (int) DensityUtil.dpToPx(activity, 120);
		// The bars are NOT_TOUCHABLE, so they never take a touch away from the button or the game
		// beneath.
		topBarParams = windowParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.TOP,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		bottomBarParams = windowParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight, Gravity.BOTTOM,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	private static WindowManager.LayoutParams windowParams(int width, int height, int gravity, int flags) {
		// TYPE_APPLICATION windows belong to the activity's window token; TRANSLUCENT lets the
		// panel's alpha blend with the game.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_APPLICATION, flags, PixelFormat.TRANSLUCENT);
		params.gravity = gravity;
		return params;
	}

	/**
	 * Showing is refused (false) while the game is not in front (FloatManager stopped).
	 */
	public boolean setShowing(boolean show) {
		// Hiding is never refused. Either way the work is posted with runOnUiThread, so this may
		// be called from any thread and returns before the window changes.
		if (show && !FloatManager.getInstance(activity).isRunning()) {
			return false;
		}
		activity.runOnUiThread(new UcenterShowTask(this, show));
		return true;
	}

	public void dismiss() {
		setShowing(false);
	}

	public void remove() {
		activity.runOnUiThread(new UcenterRemoveTask(this));
	}

	/**
	 * 1 while shown, 0 otherwise.
	 */
	public int getState() {
		return ucenterShown ? 1 : 0;
	}

	/**
	 * Sets the "new" mark; kept for a panel that is built later.
	 */
	public void showNotice(boolean notice) {
		this.notice = notice;
		// panel is read once, so the null check and the send see the same panel. The handler
		// applies message 1, carrying a JSON object {"new": notice}, on its own looper.
		NewFlagPanel shown = panel;
		if (shown != null) {
			try {
				shown.flagHandler.obtainMessage(1, new JSONObject().put("new", notice)).sendToTarget();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	void cancelAnimations() {
		if (fade != null) {
			fade.cancel();
			fade = null;
		}
	}

	private boolean signedIn() {
		return loggedIn || SdkController.getInstance().isAuthEffective();
	}

	/**
	 * The resting look: full colour once logged in, faded before.
	 */
	private float restingAlpha() {
		return signedIn() ? 1f : 0.6f;
	}

	/**
	 * Back to the resting look, at its own place.
	 */
	void refreshPanel() {
		// The panel must already be built and added, because updateViewLayout on a view that is
		// not in the window throws IllegalArgumentException.
		panel.setAlpha(restingAlpha());
		windowManager.updateViewLayout(panel, panelParams);
	}

	void onUcenterShown() {
		panel.newFlagView.setVisibility(notice ? View.VISIBLE : View.GONE);
	}

	void moveTo(int x, int y) {
		// The position is stored even when there is no panel, so a panel added later with
		// panelParams appears at that place.
		panelParams.x = x;
		panelParams.y = y;
		if (panel != null) {
			windowManager.updateViewLayout(panel, panelParams);
		}
	}

	/**
	 * Refreshes the panel, and with openCenter opens the user center.
	 */
	void updateUcenter(boolean openCenter) {
		refreshPanel();
		if (openCenter) {
			new H5CenterDialog(activity).show();
		}
	}

	/**
	 * The button itself, with the red "new" mark at its top right.
	 */
	public class NewFlagPanel extends FrameLayout {
		final UcenterHolder holder = UcenterHolder.this;
		final View newFlagView;
		final Handler flagHandler = new NewFlagHandler(this);
		private float downX;
		private float downY;
		private int startX;
		private int startY;
		private boolean dragged;

		NewFlagPanel(Activity activity) {
			super(activity);
			ImageView icon = new ImageView(activity);
			icon.setImageDrawable(ResourceUtil.getDrawable(activity, "uwan_float"));
			addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			newFlagView = new View(activity);
			newFlagView.setBackground(ViewFactory.createShapeDrawable(activity, 0xffe53935, Paint.Style.FILL));
			int size = (int) DensityUtil.dpToPx(activity, 12);
			// The mark is 12 dp square at the panel's top right and stays hidden until
			// onUcenterShown or the flag handler shows it.
			addView(newFlagView, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
			newFlagView.setVisibility(View.GONE);
			setAlpha(restingAlpha());
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				cancelAnimations();
				// Raw coordinates are screen-relative, so the offsets stay correct while the
				// window moves under the finger; view-relative ones would shift with every move.
				downX = event.getRawX();
				downY = event.getRawY();
				startX = panelParams.x;
				startY = panelParams.y;
				dragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (event.getRawX() - downX);
				int dy = (int) (event.getRawY() - downY);
				// A drag starts once |dx|+|dy| passes the touch slop: with a slop of 16 px, dx 10
				// and dy 8 sum to 18 and start it. After that every move keeps dragging, even back
				// inside the slop.
				if (dragged || Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					dragged = true;
					// Run directly rather than posted, because touch events already arrive on the
					// UI thread.
					new UcenterStateTask(holder, true).run();
					moveTo(startX + dx, startY + dy);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only an UP without a drag counts as a tap; a CANCEL without a drag does nothing.
				if (dragged) {
					new UcenterStateTask(holder, false).run();
					// Alpha dips from its current value to 0.3 and back over 300 ms.
					// FadeEndListener receives the drag's start position so the button can return
					// there.
					fade = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0.3f, getAlpha());
					fade.setDuration(300);
					fade.addListener(new FadeEndListener(holder, startX, startY));
					fade.start();
				} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
					onTap();
				}
				break;
			}
			// Every event is consumed so this view keeps receiving the rest of the gesture.
			return true;
		}

		private void onTap() {
			if (signedIn()) {
				updateUcenter(true);
			} else {
				LoginStateCallback callback = new LoginStateCallback(this);
				callback.title = "提示";
				callback.message = "您还没有登录,确定继续使用用户中心?";
				callback.labels = new String[]{"取消", "确定"};
				// ChoiceDialog reads this static callback, so it is set before the dialog is
				// created and shown.
				ChoiceDialog.callback = callback;
				new ChoiceDialog(activity).show();
			}
		}
	}

	/**
	 * Shown at the top of the screen while the button is dragged.
	 */
	public class UcenterTopBar extends TextView {
		UcenterTopBar(Activity activity) {
			super(activity);
			setText("悬浮球拖动中");
			setTextColor(Color.WHITE);
			// Both bars share the same translucent black background with centred white text.
			setBackgroundColor(0x99000000);
			setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Shown at the bottom of the screen while the button is dragged.
	 */
	public class UcenterBottomBar extends TextView {
		UcenterBottomBar(Activity activity) {
			super(activity);
			setText("松开后悬浮球回到原位");
			setTextColor(Color.WHITE);
			setBackgroundColor(0x99000000);
			setGravity(Gravity.CENTER);
		}
	}
}
