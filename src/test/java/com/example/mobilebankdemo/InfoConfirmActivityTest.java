/*
 * Drives InfoConfirmActivity from the real transfer form. Setup logs in, fills the transfer and
 * starts the confirm screen with the intent TransferActivity produced. The tests cover the
 * display, password checks, the prompt shown when the signing app is absent, a refused signature,
 * and the full signed path. That path runs through the signing activity and SuccessActivity and
 * back to the transfer form. Results travel between activities only when handed over by
 * receiveResult.
 */
package com.example.mobilebankdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.example.mobilebankdemo.TransferActivityTest.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.seltavo.mobilebank.demo.R;
import com.seltavo.shield.demo.SignActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoConfirmActivityTest {
	private TransferActivity transfer;
	private Intent confirmIntent;
	private InfoConfirmActivity confirm;

	@Before
	public void fromTheTransferForm() {
		transfer = TransferActivityTest.transfer();
		TransferActivityTest.fill(transfer, "张三", "6228400987654326897", "100");
		// Kept so the last test can return the confirm screen's result to the transfer form for
		// this same request.
		confirmIntent = shadowOf(transfer).getNextStartedActivity();
		confirm = Robolectric.buildActivity(InfoConfirmActivity.class, confirmIntent).setup().get();
	}

	/**
	 * An empty password and "12345" stop with a toast, while "123456" passes the checks in these
	 * tests.
	 */
	private void sign(String password) {
		((EditText) confirm.findViewById(R.id.edit_info_password)).setText(password);
		confirm.findViewById(R.id.button_info_determine).performClick();
	}

	/**
	 * Registers a package under the signing app's name with Robolectric's package manager so the
	 * confirm screen finds it installed. Without this, the download prompt appears instead.
	 */
	private void installShield() {
		PackageInfo shield = new PackageInfo();
		shield.packageName = "com.seltavo.shield.demo";
		shadowOf(confirm.getPackageManager()).installPackage(shield);
	}

	@Test
	public void showsTheTransfer() {
		assertEquals(text(transfer, R.id.text_accountNumber), text(confirm, R.id.text_info_paymentNum));
		assertEquals("6228400987654326897", text(confirm, R.id.text_info_collectionNum));
		assertEquals("张三", text(confirm, R.id.text_info_name));
		assertEquals(" 100.00元", text(confirm, R.id.text_info_transferAmount));
	}

	@Test
	public void aMissingOrShortPasswordHasItsToast() {
		sign("");
		assertEquals("请输入交易密码", ShadowToast.getTextOfLatestToast());
		sign("12345");
		assertEquals("密码长度不正确", ShadowToast.getTextOfLatestToast());
		// Neither failed attempt starts any activity.
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void withoutDemoShieldItOffersTheDownload() {
		sign("123456");
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有安装DemoShield，是否安装？", shadowOf(prompt).getMessage().toString());

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Drains the main looper so anything the positive button posted has run before the started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent download = shadowOf(confirm).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://downloads.example/down/demo?method=shielddemo", download.getDataString());
	}

	@Test
	public void aSignedTransferEndsInSuccessAndClosesTheForm() {
		installShield();
		sign("123456");
		ShadowActivity.IntentForResult request = shadowOf(confirm).getNextStartedActivityForResult();
		// The sign request uses request code 1, while the transfer form uses 0 for the confirm
		// screen.
		assertEquals(1, request.requestCode);
		assertEquals("com.seltavo.mobile_sign", request.intent.getAction());
		assertEquals("com.seltavo.shield.demo", request.intent.getPackage());
		BankQrEntity data = new Gson().fromJson(request.intent.getStringExtra("data"), BankQrEntity.class);
		// The request carries five rows keyed by no, with row 2 holding the payee name and row 4
		// the formatted amount.
		assertEquals(5, data.getTxContent().size());
		assertEquals("张三", data.getTxMap().get(2).getValue());
		assertEquals(" 100.00元", data.getTxMap().get(4).getValue());

		// The signing activity is built from a copy of the request and finishes with its result,
		// which is then delivered to the confirm screen by hand.
		SignActivity shield = Robolectric.buildActivity(SignActivity.class, new Intent(request.intent)).setup().get();
		shadowOf(confirm).receiveResult(request.intent, shadowOf(shield).getResultCode(), null);
		ShadowActivity.IntentForResult success = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(SuccessActivity.class.getName(), success.intent.getComponent().getClassName());

		SuccessActivity done = Robolectric.buildActivity(SuccessActivity.class, success.intent).setup().get();
		done.findViewById(R.id.btn_suc_determine).performClick();
		assertTrue(done.isFinishing());
		// SuccessActivity's RESULT_OK, once passed back, makes the confirm screen finish with
		// RESULT_OK too, and that result in turn finishes the transfer form.
		shadowOf(confirm).receiveResult(success.intent, shadowOf(done).getResultCode(), null);
		assertTrue(confirm.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

		shadowOf(transfer).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
		assertTrue(transfer.isFinishing());
	}

	@Test
	public void aRefusedSignatureSaysSo() {
		installShield();
		sign("123456");
		// Only the intent is needed here, because RESULT_CANCELED is delivered directly without
		// running the signing activity.
		Intent request = shadowOf(confirm).getNextStartedActivity();

		shadowOf(confirm).receiveResult(request, Activity.RESULT_CANCELED, null);

		assertEquals("签名失败", ShadowToast.getTextOfLatestToast());
		// A refusal shows its toast and starts nothing further, so SuccessActivity is never
		// reached.
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}
}
