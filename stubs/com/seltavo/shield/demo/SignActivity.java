package com.seltavo.shield.demo;

import android.app.Activity;
import android.os.Bundle;

import com.example.mobilebankdemo.BankQrEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Stand-in for the DemoShield signing app (package com.seltavo.shield.demo), which cannot be had
 * here; built with the tests only. Given the sign request (action com.seltavo.mobile_sign, extra
 * "data"), it finishes with RESULT_OK when "data" is a sign request in JSON with rows in txContent,
 * and with RESULT_CANCELED otherwise.
 */
public class SignActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean signed;
		try {
			BankQrEntity request = new Gson().fromJson(getIntent().getStringExtra("data"), BankQrEntity.class);
			signed = request != null && request.getTxContent() != null && !request.getTxContent().isEmpty();
		} catch (JsonParseException e) {
			signed = false;
		}
		setResult(signed ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
