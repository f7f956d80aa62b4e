/*
 * Builds one reusable feedback dialog with a text field when the object is constructed. show
 * stores a callback and displays the dialog. The submit button refuses blank input with a toast
 * and keeps the dialog open. Otherwise it passes the typed text to the callback and dismisses. The
 * close view only dismisses. show does not clear the field, so text typed earlier is still there
 * when the dialog opens again.
 */
package com.zensaren.yitisaas.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.StringUtils;

/**
 * 反馈输入对话框
 * 
 */

public class MySearchEditeMessageDialog implements View.OnClickListener {

	Dialog loadingDialog;
	private Activity activity = null;

	private static MySearchEditeMessageDialog INSTANCE;


	EditText etMes;
	OnCallback onCallback;

	public interface OnCallback {
		void onOk(String msg);
	}

	public MySearchEditeMessageDialog(Activity activity) {
		this.activity = activity;
		init();
	}

	public void init() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.layout_dialog, null);

		View button = view.findViewById(R.id.tvShut);
		button.setOnClickListener(this);

		button = view.findViewById(R.id.btn);
		button.setOnClickListener(this);


		etMes = view.findViewById(R.id.editText);

		loadingDialog = new Dialog(activity, R.style.MyGoodsCountDialog);
		loadingDialog.setTitle("");
		loadingDialog.setCanceledOnTouchOutside(true);
		// Back key or an outside touch closes the dialog without calling onOk.
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

	}

	public void show(OnCallback onCallback) {
		this.onCallback = onCallback;
		if (null != loadingDialog) {
			loadingDialog.show();
		}
	}



	/**
	 * Writes the message into the input field; the title argument is not used.
	 */
	private void setTextView(String title, String message) {
		etMes.setText(StringUtils.nullStrToEmpty(message));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn) {
			// Returning here keeps the dialog open so the user can type feedback.
			if (StringUtils.isBlank(etMes.getText().toString())){
				Toast.makeText(activity,"请输入反馈内容！", Toast.LENGTH_SHORT).show();
				return;
			}
			if (onCallback != null) {
				// The text is read again at this point, so the callback gets exactly what is in
				// the field now.
				onCallback.onOk(etMes.getText().toString());
			}

			loadingDialog.dismiss();
		}
		if (v.getId() == R.id.tvShut) {

			loadingDialog.dismiss();
		}
	}

}
