/*
 * Runs the in-bank transfer form. It checks that the payee name, payee account and amount are
 * filled in, and that the amount does not exceed the balance shown on screen. It then passes the
 * details to InfoConfirmActivity and closes itself once that screen returns RESULT_OK. A sheet
 * dialog of ten preset payees can fill in the name and account fields instead of typing them.
 */
package com.example.mobilebankdemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavo.mobilebank.demo.R;

public class TransferActivity extends Activity {
	/** 收款帐号 */
	private String CollectionNum;
	/** 本人帐号 */
	private String MyNumber;
	/** 转账金额 */
	private String Amount;
	private Button btn_local_other;
	private Button btn_local;
	/** 返回 */
	private LinearLayout btn_return;
	/** 下一步 */
	private Button btn_submit;
	/** 账户选择 */
	private ImageButton btn_zhanghu;
	private EditText collectionName;
	private EditText collectionNum;
	private TextView accountNum;
	private TextView title;
	private EditText transferAmount;
	private TextView tv_amount;
	
	/**
	 * Each entry must hold a name, one colon, then the account number, because BreakUp splits on
	 * the colon to fill the two payee fields.
	 */
	private String[] str = new String[] { "姓名1: 6228400987654326897",
			"姓名2: 6228400987650000897", "姓名3: 6228400913654326807",
			"姓名4: 6228400687654326123", "姓名5: 6228400981154326597",
			"姓名6: 6228400911224326897", "姓名7: 6228411087654326897",
			"姓名8: 6228411187654006897","姓名9: 6221405587654346007","姓名10: 6228000911154326097"  };

	/**
	 * find() has to run before the listeners are attached, otherwise the button fields are still
	 * null and setOnClickListener throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_activity);
		find();
		title.setText("行内转账");
		btn_return.setOnClickListener(click);
		btn_submit.setOnClickListener(click);
		btn_zhanghu.setOnClickListener(click);
	}

	/**
	 * Each cast must match the widget type declared in the layout, or a ClassCastException is
	 * thrown at startup.
	 */
	private void find() {
		btn_return = (LinearLayout) findViewById(R.id.button_return);
		btn_submit = (Button) findViewById(R.id.button_submit);
		btn_zhanghu = (ImageButton) findViewById(R.id.button_zhanghu);
		btn_local = (Button) findViewById(R.id.button_local);
		btn_local_other = (Button) findViewById(R.id.button_local_other);
		title = (TextView) findViewById(R.id.text_title);
		accountNum = (TextView) findViewById(R.id.text_accountNumber);
		tv_amount = (TextView) findViewById(R.id.text_amount);

		collectionName = (EditText) findViewById(R.id.edit_name);
		collectionNum = (EditText) findViewById(R.id.edit_number);
		transferAmount = (EditText) findViewById(R.id.edit_amount);
	}

	/**
	 * One listener serves the return, submit and account buttons, choosing the action by view id.
	 */
	View.OnClickListener click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.button_return:
				finish();
				break;
			case R.id.button_submit:
				// Values are read at click time, so edits made after an earlier failed attempt are
				// picked up.
				MyNumber = accountNum.getText().toString();
				CollectionNum = collectionNum.getText().toString();
				Amount = transferAmount.getText().toString();

				// The checks run in order and each break leaves the switch, so only the first
				// missing field is reported; for example, an empty name and an empty amount
				// produce just the name toast.
				if (collectionName.getText().length() == 0) {
					Toast.makeText(TransferActivity.this, "请输入收款户名",
							Toast.LENGTH_LONG).show();
					break;
				}
				if (CollectionNum.length() == 0) {
					Toast.makeText(TransferActivity.this, "请输入收款帐号",
							Toast.LENGTH_LONG).show();
					break;
				}
				if (Amount.length() == 0) {
					Toast.makeText(TransferActivity.this, "请输入转账金额",
							Toast.LENGTH_LONG).show();
					break;
				}
				// An amount that is not a whole number within int range is refused with its own toast.
				try {
					// The comparison is strict, so an amount equal to the balance passes; with a
					// balance of 500, entering 500 continues and 501 is refused. If the balance
					// text itself is not an integer, the same catch shows the invalid-amount
					// toast.
					if (Integer.parseInt(Amount) > Integer.parseInt(tv_amount.getText().toString())) {
						Toast.makeText(TransferActivity.this, "您的帐户余额不够",
								Toast.LENGTH_LONG).show();
						break;
					}
				} catch (NumberFormatException e) {
					Toast.makeText(TransferActivity.this, "请输入正确的转账金额",
							Toast.LENGTH_LONG).show();
					break;
				}
				
				Intent inf = new Intent(TransferActivity.this,
						InfoConfirmActivity.class);
				// The receiver gets one string in the order own account, payee account, amount,
				// payee name, joined by semicolons, for example "A;B;100;N".
				inf.putExtra("info", MyNumber + ";" + CollectionNum + ";"
						+ Amount + ";"+ collectionName.getText().toString());
				// Request code 0 is the value onActivityResult checks before closing this screen.
				startActivityForResult(inf, 0);
				break;
			case R.id.button_zhanghu:
				new MyDialog(TransferActivity.this)
						.builder()
						.setTitle("请选择")
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(str[0], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}
								})
						.addSheetItem(str[1], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}
								})
						.addSheetItem(str[2], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}
								})
						.addSheetItem(str[3], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}
								})
						.addSheetItem(str[4], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}
								})
						.addSheetItem(str[5], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}

								})
						.addSheetItem(str[6], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}

								})
						.addSheetItem(str[7], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}

								})
						.addSheetItem(str[8], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}

								})
						.addSheetItem(str[9], MyDialog.SheetItemColor.Blue,
								new MyDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										BreakUp(which);
									}

								}).show();
				break;
			}
		}
	};
	/**
	 * The index is used minus one, so a which of 1 selects the first entry. The text before the
	 * colon becomes the name, and the text after it, with the leading space trimmed, becomes the
	 * account number.
	 */
	private void BreakUp(int which){
		String[] t = str[which-1].split(":");
		collectionName.setText(t[0]);
		collectionNum.setText(t[1].trim());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closing only on RESULT_OK from the confirm screen means any other result returns the
		// user to the filled-in form to edit it.
		if(requestCode == 0){
			if(resultCode == RESULT_OK){
				this.finish();
			}
		}
	}
}
