/*
 * Backs a list of saved logins. Each row is built in code as a RelativeLayout holding a name label
 * and, when delete mode was chosen at construction, a small delete button. Rows are recycled
 * through a ViewHolder kept in the row's tag, and each bind stores the row position in the tags of
 * the label and the button. Clicks reach onClick, which posts message 1 with the chosen LoginInfo
 * to the handler, or opens a confirm dialog whose DeleteConfirmListener posts message 2.
 */
package com.calvora.sdk.context.accountlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvora.sdk.context.account.LoginInfo;
import com.calvora.sdk.context.util.DensityUtil;
import com.calvora.sdk.context.util.ResourceUtil;

import java.util.List;

public class AccountAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Receives selection and delete messages. It must be set through setHandler before any row is
	 * clicked, because both click paths call it directly.
	 */
	Handler handler = null;
	List<LoginInfo> items;
	private Activity activity = null;
	/**
	 * Height of a freshly built row, measured without constraints. It stays 0 until getView has
	 * created at least one row.
	 */
	private int itemHeight = 0;
	private boolean showDelete;

	public AccountAdapter(Activity activity, List<LoginInfo> items) {
		this(activity, items, false);
	}

	public AccountAdapter(Activity activity, List<LoginInfo> items, boolean showDelete) {
		this.activity = activity;
		this.items = items;
		this.showDelete = showDelete;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	/**
	 * Replaces the backing list without notifying the list view, so the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setItems(List<LoginInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the whole row is built and its
		// holder is attached as the tag. Otherwise the holder is read back from the tag and
		// reused.
		if (convertView == null) {
			holder = new ViewHolder();
			RelativeLayout layout = new RelativeLayout(activity);
			convertView = layout;
			layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			ViewGroup.LayoutParams textviewParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			holder.label = new TextView(activity);
			holder.label.setTextColor(Color.BLACK);
			holder.label.setLayoutParams(textviewParam);
			holder.label.setTextSize(20);
			holder.label.setGravity(Gravity.CENTER_VERTICAL);
			holder.label.setPadding((int) DensityUtil.dpToPx(activity, 10), 0, 0, 0);
			layout.addView(holder.label);
			// When showDelete is false, the holder's deleteButton stays null, and every later use
			// checks the same flag first.
			if (this.showDelete) {
				holder.deleteButton = new ImageButton(activity);
				RelativeLayout.LayoutParams deleteParam = new RelativeLayout.LayoutParams((int) DensityUtil.dpToPx(activity, 18), (int) DensityUtil.dpToPx(activity, 18));
				deleteParam.rightMargin = (int) DensityUtil.dpToPx(activity, 5);
				deleteParam.topMargin = (int) DensityUtil.dpToPx(activity, 4);
				deleteParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				holder.deleteButton.setLayoutParams(deleteParam);
				holder.deleteButton.setFocusable(true);
				ResourceUtil.setImageButtonSrc(holder.deleteButton, ResourceUtil.getDrawableId(activity, "game_del"));
				layout.addView(holder.deleteButton);
			}
			// The row is measured before it has a parent so that getItemHeight can report a row
			// height. Each newly built row overwrites the value.
			convertView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			this.itemHeight = convertView.getMeasuredHeight();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setActivated(true);
		convertView.setSelected(true);
		convertView.setFocusable(true);
		// Listeners and position tags are reset on every bind, because a recycled row may have
		// shown another position. onClick reads the position back from the tag.
		holder.label.setOnClickListener(this);
		holder.label.setText(items.get(position).getDisplayName());
		holder.label.setTag(position);
		if (this.showDelete) {
			holder.deleteButton.setOnClickListener(this);
			holder.deleteButton.setTag(position);
		}
		return convertView;
	}

	@Override
	public void onClick(final View v) {
		// The comparison uses the exact runtime class name, so only a view whose class is exactly
		// TextView, here the label, counts as a selection. Any other view, here the delete button,
		// opens the confirmation dialog.
		if (v.getClass().getName().equals(TextView.class.getName())) {
			LoginInfo user = items.get((Integer) v.getTag());
			Message msg = Message.obtain();
			msg.obj = user;
			msg.what = 1;
			handler.sendMessage(msg);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("是否要删除该帐号?");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this, v));
			builder.setNegativeButton("取消", new CancelListener(this));
			builder.create().show();
		}
	}

	class ViewHolder {
		TextView label;

		ImageButton deleteButton;
	}

}
