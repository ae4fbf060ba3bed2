/*
 * Every builder is static and returns a fresh view whose layout params are already set for the
 * parent it is meant for: LinearLayout params for dialog rows and buttons, RelativeLayout params
 * for what goes inside title bars and input boxes. Units are mixed. Margins and icon sizes are
 * given in dp and converted by dp(), while the width and height arguments of inputs, inline
 * buttons, sized icons and label rows are pixels used as given. Text sizes and the field height
 * come from UiLayout. Several builders share a name, so the argument types decide which one runs.
 */
package com.calvora.sdk.context.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvora.sdk.context.config.UiLayout;

/**
 * Builds the views of every SDK dialog in one look: white rounded panels, 45dp title bars with
 * the game's name, framed input rows and solid colour buttons. The many names the dialogs use
 * delegate to a few builders. Images are looked up by name, so an empty name gives no image.
 * Views that others are laid out against get an id.
 */
public class ViewFactory {
	/**
	 * Opaque greys: TEXT_GREY for plain text views, LINE_GREY for dividers, input frames and the
	 * link separator.
	 */
	private static final int TEXT_GREY = 0xff626262;
	private static final int LINE_GREY = 0xffdddddd;

	/**
	 * Truncates rather than rounds: at density 1.5, 45 dp is 67.5 and gives 67 px.
	 */
	private static int dp(Activity activity, int value) {
		return (int) DensityUtil.dpToPx(activity, value);
	}

	/**
	 * generateViewId hands out ids that cannot clash with resource ids; RelativeLayout rules such
	 * as RIGHT_OF need such an id to find the view.
	 */
	private static <T extends View> T withId(T view) {
		view.setId(View.generateViewId());
		return view;
	}

	/**
	 * A missing name gives a null drawable and so an empty ImageView that still takes up its size.
	 */
	private static ImageView image(Activity activity, String image) {
		ImageView view = withId(new ImageView(activity));
		view.setImageDrawable(ResourceUtil.getDrawable(activity, image));
		return view;
	}

	// ---- backgrounds ----

	public static Drawable createShapeDrawable(Activity activity, int color, Paint.Style style) {
		// Eight radii, an x and a y for each corner, all 8 dp. The 1 dp stroke width only shows
		// with Paint.Style.STROKE, as used for input frames.
		float r = DensityUtil.dpToPx(activity, 8);
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
		drawable.getPaint().setColor(color);
		drawable.getPaint().setStyle(style);
		drawable.getPaint().setStrokeWidth(DensityUtil.dpToPx(activity, 1));
		return drawable;
	}

	public static Drawable createBackground(Activity activity, int color, Paint.Style style) {
		return createShapeDrawable(activity, color, style);
	}

	// ---- dialog roots ----

	/**
	 * A white panel; rounded says whether its corners are rounded.
	 */
	public static LinearLayout createLinearLayout(Activity activity, int width, int height, int orientation, boolean rounded) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(orientation);
		// Plain ViewGroup params, since the root goes into a dialog or window rather than a
		// LinearLayout; the 10 dp bottom padding keeps the last row off the bottom edge.
		layout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		if (rounded) {
			layout.setBackground(createShapeDrawable(activity, Color.WHITE, Paint.Style.FILL));
		} else {
			layout.setBackgroundColor(Color.WHITE);
		}
		layout.setPadding(0, 0, 0, dp(activity, 10));
		return layout;
	}

	/**
	 * This four-int form always rounds. createLinearLayout(activity, orientation, spaced,
	 * bottomSpaced), with booleans, builds a row instead.
	 */
	public static LinearLayout createLinearLayout(Activity activity, int width, int height, int orientation) {
		return createLinearLayout(activity, width, height, orientation, true);
	}

	public static LinearLayout createContainer(Activity activity, int width, int height, int orientation, boolean rounded) {
		return createLinearLayout(activity, width, height, orientation, rounded);
	}

	public static LinearLayout createContainer(Activity activity, int width, int height, int orientation) {
		return createLinearLayout(activity, width, height, orientation);
	}

	public static LinearLayout createDialogRoot(Activity activity, int width, int height, int orientation, boolean rounded) {
		return createLinearLayout(activity, width, height, orientation, rounded);
	}

	public static LinearLayout createRootLayout(Activity activity, int width, int height, int orientation) {
		return createLinearLayout(activity, width, height, orientation);
	}

	public static LinearLayout createColumn(Activity activity, int width, int height, int orientation) {
		return createLinearLayout(activity, width, height, orientation);
	}

	// ---- title bars ----

	/**
	 * A 45dp bar for a back button, a title and a close button, topMargin dp below the top.
	 */
	public static RelativeLayout createTitleBar(Activity activity, int topMargin) {
		RelativeLayout bar = new RelativeLayout(activity);
		// LinearLayout params, so the bar belongs in a vertical dialog root; topMargin is
		// converted from dp like the height.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 45));
		lp.topMargin = dp(activity, topMargin);
		bar.setLayoutParams(lp);
		return bar;
	}

	public static RelativeLayout createHeader(Activity activity, int topMargin) {
		return createTitleBar(activity, topMargin);
	}

	/**
	 * With one int this is a title bar; createRelativeLayout with two ints builds a label row
	 * instead.
	 */
	public static RelativeLayout createRelativeLayout(Activity activity, int topMargin) {
		return createTitleBar(activity, topMargin);
	}

	/**
	 * The game's name, centred in its bar.
	 */
	public static View createTitle(Activity activity) {
		TextView title = new TextView(activity);
		// Read from the manifest label through the package manager on every call.
		title.setText(activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
		title.setTextColor(Color.BLACK);
		title.setTextSize(UiLayout.bodyTextSize);
		// Fake bold draws heavier strokes without needing a bold typeface.
		title.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		title.setLayoutParams(lp);
		return title;
	}

	public static View createTitleView(Activity activity) {
		return createTitle(activity);
	}

	public static View createHeaderTitle(Activity activity) {
		return createTitle(activity);
	}

	public static View createSpacer(Activity activity) {
		return createTitle(activity);
	}

	private static Button createBarButton(Activity activity, String image, int alignRule) {
		Button button = new Button(activity);
		// The image is the background, so it is stretched to the 28 dp square. alignRule picks the
		// edge: ALIGN_PARENT_RIGHT for close, ALIGN_PARENT_LEFT for back. The 10 dp margins keep
		// it off that edge.
		ResourceUtil.setBackground(button, activity, image);
		int size = dp(activity, 28);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		lp.addRule(alignRule);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = lp.rightMargin = dp(activity, 10);
		button.setLayoutParams(lp);
		return button;
	}

	public static Button createCloseButton(Activity activity) {
		return createBarButton(activity, "right_close", RelativeLayout.ALIGN_PARENT_RIGHT);
	}

	public static Button createIconButton(Activity activity) {
		return createCloseButton(activity);
	}

	public static Button createBackButton(Activity activity) {
		return createBarButton(activity, "back", RelativeLayout.ALIGN_PARENT_LEFT);
	}

	/**
	 * With only an activity, createButton is the back button; every other createButton form takes
	 * text.
	 */
	public static Button createButton(Activity activity) {
		return createBackButton(activity);
	}

	// ---- rows ----

	/**
	 * A centred full-width row, 20dp in from the sides; spaced adds 12dp above, bottomSpaced
	 * 12dp below.
	 */
	public static LinearLayout createLinearRow(Activity activity, int orientation, boolean spaced, boolean bottomSpaced) {
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(orientation);
		row.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = lp.rightMargin = dp(activity, 20);
		// At density 2 a spaced row sits 24 px below the view above it and an unspaced one 8 px;
		// bottomSpaced adds 24 px below, otherwise nothing.
		lp.topMargin = dp(activity, spaced ? 12 : 4);
		lp.bottomMargin = bottomSpaced ? dp(activity, 12) : 0;
		row.setLayoutParams(lp);
		return row;
	}

	/**
	 * This, the three-argument createRow, createHorizontalRow and the boolean form of
	 * createLinearLayout all build identical rows.
	 */
	public static LinearLayout createLinearRow(Activity activity, int orientation, boolean spaced) {
		return createLinearRow(activity, orientation, spaced, false);
	}

	public static LinearLayout createRow(Activity activity, int orientation, boolean spaced) {
		return createLinearRow(activity, orientation, spaced, false);
	}

	public static LinearLayout createRow(Activity activity, int orientation, boolean spaced, boolean bottomSpaced) {
		return createLinearRow(activity, orientation, spaced, bottomSpaced);
	}

	public static LinearLayout createLinearLayout(Activity activity, int orientation, boolean spaced, boolean bottomSpaced) {
		return createLinearRow(activity, orientation, spaced, bottomSpaced);
	}

	public static LinearLayout createHorizontalRow(Activity activity, int orientation, boolean spaced, boolean bottomSpaced) {
		return createLinearRow(activity, orientation, spaced, bottomSpaced);
	}

	public static LinearLayout createPaddedRow(Activity activity, int orientation, boolean spaced, boolean bottomSpaced) {
		LinearLayout row = createLinearRow(activity, orientation, spaced, bottomSpaced);
		// The 10 dp top and bottom padding sits inside the row, in addition to its margins.
		row.setPadding(0, dp(activity, 10), 0, dp(activity, 10));
		return row;
	}

	/**
	 * centered false lines the content up on the left.
	 */
	public static LinearLayout createRow(Activity activity, int orientation, boolean spaced, boolean bottomSpaced, boolean centered) {
		LinearLayout row = createLinearRow(activity, orientation, spaced, bottomSpaced);
		// Replaces the centre gravity that createLinearRow set; false gives LEFT|CENTER_VERTICAL.
		row.setGravity(centered ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
		return row;
	}

	public static LinearLayout createAlignedRow(Activity activity, int orientation, boolean spaced, int gravity) {
		LinearLayout row = createLinearRow(activity, orientation, spaced, false);
		// Adds vertical centring to the caller's gravity, so Gravity.RIGHT becomes
		// RIGHT|CENTER_VERTICAL.
		row.setGravity(gravity | Gravity.CENTER_VERTICAL);
		return row;
	}

	public static LinearLayout createContentRow(Activity activity, int orientation, boolean spaced, int gravity) {
		return createAlignedRow(activity, orientation, spaced, gravity);
	}

	/**
	 * A row of the given size in pixels for a label on the left and a value on the right.
	 */
	public static RelativeLayout createRow(Activity activity, int width, int height) {
		RelativeLayout row = new RelativeLayout(activity);
		// Width and height are pixels, or MATCH_PARENT and WRAP_CONTENT, used as given.
		row.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		return row;
	}

	public static RelativeLayout createRelativeLayout(Activity activity, int width, int height) {
		return createRow(activity, width, height);
	}

	public static View createDivider(Activity activity) {
		View line = new View(activity);
		line.setBackgroundColor(LINE_GREY);
		// One pixel high rather than one dp, so the line is equally thin at every density.
		line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		return line;
	}

	// ---- input rows ----

	/**
	 * A framed box for an icon, an input and a trailing icon or button.
	 */
	public static RelativeLayout createInputBox(Activity activity) {
		RelativeLayout box = new RelativeLayout(activity);
		// The frame is the rounded 1 dp stroke. WRAP_CONTENT lets the children set the width, and
		// fieldHeight is only a minimum height.
		box.setBackground(createShapeDrawable(activity, LINE_GREY, Paint.Style.STROKE));
		box.setMinimumHeight(UiLayout.fieldHeight);
		box.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return box;
	}

	public static RelativeLayout createInputFrame(Activity activity) {
		return createInputBox(activity);
	}

	public static RelativeLayout createInputContainer(Activity activity) {
		return createInputBox(activity);
	}

	public static RelativeLayout createRelativeRow(Activity activity) {
		return createInputBox(activity);
	}

	/**
	 * An icon at the left of its box.
	 */
	public static ImageView createIcon(Activity activity, String image) {
		// 24 dp square, 8 dp from the left edge; its id lets the input sit RIGHT_OF it.
		ImageView icon = image(activity, image);
		int size = dp(activity, 24);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = dp(activity, 8);
		icon.setLayoutParams(lp);
		return icon;
	}

	/**
	 * An icon of width by height dp centred in its box, such as the login menu's choices.
	 */
	public static ImageView createIcon(Activity activity, String image, int width, int height) {
		ImageView icon = image(activity, image);
		// Here width and height are dp, but the five-argument createIcon takes pixels. So
		// createIcon(a, img, 24, 24) and createIcon(a, img, 24, 24, id) come out at different
		// sizes except at density 1.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(activity, width), dp(activity, height));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.setMargins(dp(activity, 4), dp(activity, 4), dp(activity, 4), dp(activity, 4));
		icon.setLayoutParams(lp);
		return icon;
	}

	/**
	 * A badge of width by height dp on the top right corner of the view anchorId.
	 */
	public static View createBadge(Activity activity, String image, int width, int height, int anchorId) {
		ImageView badge = image(activity, image);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(activity, width), dp(activity, height));
		// Aligning the top and right edges puts the badge on the anchor's top right corner; the
		// anchor must be a sibling in the same RelativeLayout.
		lp.addRule(RelativeLayout.ALIGN_TOP, anchorId);
		lp.addRule(RelativeLayout.ALIGN_RIGHT, anchorId);
		badge.setLayoutParams(lp);
		return badge;
	}

	/**
	 * A borderless input width px wide, right of the icon leftOfId.
	 */
	public static EditText createInput(Activity activity, String hint, int width, int leftOfId) {
		EditText input = withId(new EditText(activity));
		input.setHint(hint);
		input.setSingleLine(true);
		// A null background removes the EditText's default underline, so only the box frame
		// outlines the field.
		input.setBackground(null);
		input.setTextColor(Color.BLACK);
		input.setHintTextColor(0xffaaaaaa);
		input.setTextSize(UiLayout.hintTextSize);
		// width is in pixels; the height is UiLayout.fieldHeight as given, the same value the box
		// uses as its minimum height.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, UiLayout.fieldHeight);
		lp.addRule(RelativeLayout.RIGHT_OF, leftOfId);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		input.setLayoutParams(lp);
		return input;
	}

	public static EditText createInputField(Activity activity, String hint, int width, int leftOfId) {
		return createInput(activity, hint, width, leftOfId);
	}

	public static EditText createAccountInput(Activity activity, String hint, int width, int leftOfId) {
		return createInput(activity, hint, width, leftOfId);
	}

	/**
	 * An icon of width by height px right of the input leftOfId.
	 */
	public static ImageView createSizedClearIcon(Activity activity, String image, int width, int height, int leftOfId) {
		ImageView icon = image(activity, image);
		// width and height are pixels, used without conversion.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.addRule(RelativeLayout.RIGHT_OF, leftOfId);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		icon.setLayoutParams(lp);
		return icon;
	}

	public static View createIcon(Activity activity, String image, int width, int height, int leftOfId) {
		return createSizedClearIcon(activity, image, width, height, leftOfId);
	}

	public static ImageView createTrailingIcon(Activity activity, String image, int leftOfId) {
		int size = dp(activity, 24);
		// The 24 dp size is converted here before the pixel-based builder receives it. The cast
		// holds because that builder always sets RelativeLayout params.
		ImageView icon = createSizedClearIcon(activity, image, size, size, leftOfId);
		((RelativeLayout.LayoutParams) icon.getLayoutParams()).rightMargin = dp(activity, 8);
		return icon;
	}

	public static ImageView createClearIcon(Activity activity, String image, int leftOfId) {
		return createTrailingIcon(activity, image, leftOfId);
	}

	public static View createIcon(Activity activity, String image, int leftOfId) {
		return createTrailingIcon(activity, image, leftOfId);
	}

	/**
	 * A thin upright line that two links sit either side of.
	 */
	public static ImageView createImage(Activity activity) {
		// The 12 dp margins on each side set the gap between the line and the links placed against
		// its id.
		ImageView line = withId(new ImageView(activity));
		line.setBackgroundColor(LINE_GREY);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(activity, 1), dp(activity, 16));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		lp.leftMargin = lp.rightMargin = dp(activity, 12);
		line.setLayoutParams(lp);
		return line;
	}

	// ---- buttons and text ----

	/**
	 * A 42dp high button in color with white text, width px wide.
	 */
	public static Button createMainButton(Activity activity, String text, int width, int color) {
		Button button = new Button(activity);
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(UiLayout.bodyTextSize);
		// A solid colour replaces the default button drawable, so the button has no pressed state
		// of its own; width is in pixels, height 42 dp.
		button.setBackgroundColor(color);
		button.setLayoutParams(new LinearLayout.LayoutParams(width, dp(activity, 42)));
		return button;
	}

	public static Button createButton(Activity activity, String text, int width, int color) {
		return createMainButton(activity, text, width, color);
	}

	public static Button createActionButton(Activity activity, String text, int width, int color) {
		return createMainButton(activity, text, width, color);
	}

	/**
	 * A button of rounded corners: radii as for a GradientDrawable, in px.
	 */
	public static Button createButton(Activity activity, String text, int width, int color, int textColor, float[] radii) {
		Button button = createMainButton(activity, text, width, color);
		button.setTextColor(textColor);
		// The solid colour from createMainButton is replaced by a round rect in the same colour,
		// and textColor overrides the white text.
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radii, null, null));
		background.getPaint().setColor(color);
		button.setBackground(background);
		return button;
	}

	/**
	 * A button width by height px right of the input leftOfId, such as 获取验证码.
	 */
	public static Button createInlineButton(Activity activity, String text, int width, int height, int leftOfId) {
		Button button = withId(new Button(activity));
		button.setText(text);
		button.setTextColor(Color.WHITE);
		button.setTextSize(UiLayout.smallTextSize);
		// The background colour is fixed here, unlike createMainButton. The 4 dp right margin adds
		// space between the button and the box's right edge.
		button.setBackgroundColor(0xfffc5934);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.addRule(RelativeLayout.RIGHT_OF, leftOfId);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.rightMargin = dp(activity, 4);
		button.setLayoutParams(lp);
		return button;
	}

	public static Button createButton(Activity activity, String text, int width, int height, int leftOfId) {
		return createInlineButton(activity, text, width, height, leftOfId);
	}

	/**
	 * A link-like button: text in textColor on no background.
	 */
	public static Button createButton(Activity activity, String text, int textColor) {
		Button button = new Button(activity);
		button.setText(text);
		button.setTextColor(textColor);
		button.setTextSize(UiLayout.smallTextSize);
		// No layout params are set here or in createTextView, so the parent's defaults apply when
		// the view is added.
		button.setBackground(null);
		return button;
	}

	public static View createTextView(Activity activity, String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextColor(TEXT_GREY);
		view.setTextSize(UiLayout.bodyTextSize);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	// ---- account list popup ----

	public static LinearLayout createPopupLayout(Activity activity) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The same rounded white fill as the dialog roots, but without their bottom padding or
		// layout params.
		layout.setBackground(createShapeDrawable(activity, Color.WHITE, Paint.Style.FILL));
		return layout;
	}

	public static ListView createListView(Activity activity) {
		ListView list = new ListView(activity);
		list.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A 1 px divider drawn with the ListView's own divider drawable.
		list.setDividerHeight(1);
		// A transparent cache colour hint keeps the list from drawing a solid backdrop over the
		// rounded popup while it scrolls.
		list.setCacheColorHint(Color.TRANSPARENT);
		return list;
	}
}
