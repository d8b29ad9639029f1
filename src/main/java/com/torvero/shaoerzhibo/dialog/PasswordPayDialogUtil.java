/*
 * Shows a password-entry sheet and hands the typed password to a listener as soon as six
 * characters are entered. The content view, its text watcher and the ActionSheetDialogUtil are
 * built on the first showPayPasswordDialog call and reused afterwards. Each show clears the field
 * first. Submitting hides the keyboard, reports to the listener and dismisses; the close button
 * dismisses without reporting.
 */
package com.torvero.shaoerzhibo.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.util.InputTools;

public class PasswordPayDialogUtil {
	private ActionSheetDialogUtil dialogUtil;
	private EditText etPassword;
	private Context context;
	private OnPasswordValidateListener listener;
	private boolean isNeedShowCrowdfunding = false;
	public PasswordPayDialogUtil(Context context,OnPasswordValidateListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public PasswordPayDialogUtil(Context context,boolean isNeedShowCrowdfunding,OnPasswordValidateListener listener) {
		this.context = context;
		this.listener = listener;
		this.isNeedShowCrowdfunding = isNeedShowCrowdfunding;
	}

	/**
	 * 显示支付密码Dialog 能每次能自动结束，重打开
	 */
	public void showPayPasswordDialog(){
		if(dialogUtil==null){
			LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.dialog_password_pay,null);
			etPassword = (EditText) contentView.findViewById(R.id.etPassword);

			etPassword.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count){

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(final Editable s) {
					// 输入满6位即提交
					if (s.length() == 6){
						validatePassword(s.toString());
					}
				}
			});
			contentView.findViewById(R.id.btnClose).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only closes the sheet; the listener is not called.
					dialogUtil.dismiss();
				}
			});
			dialogUtil = new ActionSheetDialogUtil(context,contentView);
		}

		etPassword.setFocusable(true);
		// Clearing fires afterTextChanged with length 0, which does not submit, and makes a
		// reopened sheet start empty instead of at a full six.
		etPassword.getEditableText().clear();
		dialogUtil.show();
	}

	/**
	 * 隐藏键盘，把输入的密码回调给监听者，并关闭dialog
	 */
	private void validatePassword(String pwd){
		InputTools.HideKeyboard(etPassword);
		if (listener != null){
			// The first argument is always true here; this class does no check of its own and only
			// passes the password on.
			listener.onPasswordValidate(true, pwd);
		}
		dialogUtil.dismiss();
	}

	public interface OnPasswordValidateListener{
		void onPasswordValidate(boolean passowrdValidate, String pwd);
	}
}
