/*
 * Builds one Dialog around a message layout when the object is constructed, then reuses that
 * dialog on every show. Each call to show fills in the title and message and stores the callback.
 * The OK button runs that callback and then dismisses the dialog; the cancel button only dismisses
 * it.
 */
package com.zensaren.yitisaas.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.StringUtils;

/**
 * 消息对话框
 * 
 */

public class MyMessageDialog implements View.OnClickListener {

	Dialog loadingDialog;
	private Activity activity = null;

	private static MyMessageDialog INSTANCE;

	Button btnCancel;
	TextView etMes;
	TextView tvTitle;

	OnCallback onCallback;

	public interface OnCallback {
		void onOk();
	}

	/**
	 * init runs here so the views and dialog exist before show or setBtnCancelVisibility is
	 * called.
	 */
	public MyMessageDialog(Activity activity) {
		this.activity = activity;
		init();
	}

	public void init() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_my_message, null);

		// Both buttons share this object as their listener, and onClick tells them apart by view
		// id.
		View button = view.findViewById(R.id.btnCancel);
		button.setOnClickListener(this);

		button = view.findViewById(R.id.btnOk);
		button.setOnClickListener(this);

		btnCancel = view.findViewById(R.id.btnCancel);
		etMes = view.findViewById(R.id.etMes);
		tvTitle = view.findViewById(R.id.tvTitle);

		loadingDialog = new Dialog(activity, R.style.MyGoodsCountDialog);
		loadingDialog.setTitle("");
		// Closing by back key or an outside touch dismisses without calling onOk.
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	public void show(String title,String message,OnCallback onCallback) {
		// Each show replaces the stored callback, so only the callback from the latest show can
		// fire.
		this.onCallback = onCallback;
		if (null != loadingDialog) {
			setTextView(title,message);
			loadingDialog.show();
		}
	}

	public void setBtnCancelVisibility(int visibility) {
		if (btnCancel != null) {
			btnCancel.setVisibility(visibility);
		}

	}

	private void setTextView(String title, String message) {

		// A title such as "" makes the title view GONE, so the message sits at the top of the
		// dialog.
		if (!StringUtils.isEmpty(title)) {
			tvTitle.setText(title);
			tvTitle.setVisibility(View.VISIBLE);
		} else {
			tvTitle.setText("");
			tvTitle.setVisibility(View.GONE);
		}
		etMes.setText(StringUtils.nullStrToEmpty(message));
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, while the dialog is still on screen.
		if (v.getId() == R.id.btnOk) {
			if (onCallback != null) {
				onCallback.onOk();
			}

			loadingDialog.dismiss();
		}
		if (v.getId() == R.id.btnCancel) {

			loadingDialog.dismiss();
		}
	}

}
