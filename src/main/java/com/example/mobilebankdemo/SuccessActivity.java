package com.example.mobilebankdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.seltavo.mobilebank.demo.R;

/**
 * Shown after a signed transfer; its button reports RESULT_OK back to InfoConfirmActivity.
 */
public class SuccessActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_activity);
		findViewById(R.id.btn_suc_determine).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
