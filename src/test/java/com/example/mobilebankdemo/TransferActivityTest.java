/*
 * Tests the transfer form as reached through a real login, and provides transfer, fill and text
 * for InfoConfirmActivityTest. It covers the payee sheet built by MyDialog, the hand-off to the
 * confirm screen and the validation toasts. It also checks that only RESULT_OK from the confirm
 * screen finishes the form.
 */
package com.example.mobilebankdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavo.mobilebank.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

	/** The transfer form as the login screen starts it. */
	static TransferActivity transfer() {
		// Logs in first so the form receives exactly the intent LoginActivity starts.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginActivityTest.submit(login, "13800138000", "secret");
		return Robolectric.buildActivity(TransferActivity.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
	}

	static void fill(Activity activity, String name, String number, String amount) {
		((EditText) activity.findViewById(R.id.edit_name)).setText(name);
		((EditText) activity.findViewById(R.id.edit_number)).setText(number);
		((EditText) activity.findViewById(R.id.edit_amount)).setText(amount);
		// Submits at once: a failed check leaves only a toast, while valid input starts the
		// confirm screen.
		activity.findViewById(R.id.button_submit).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theThirdPayeeFillsNameAndNumber() {
		TransferActivity activity = transfer();
		activity.findViewById(R.id.button_zhanghu).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertEquals("请选择", ((TextView) sheet.findViewById(R.id.txt_title)).getText().toString());
		LinearLayout rows = (LinearLayout) sheet.findViewById(R.id.lLayout_content);
		// Ten payee rows, not counting the sheet's cancel row, which lies outside lLayout_content.
		assertEquals(10, rows.getChildCount());

		// Child index 2 is the third row, which MyDialog reports as 3, so it fills in the third
		// payee's name and number.
		rows.getChildAt(2).performClick();

		assertEquals("姓名3", text(activity, R.id.edit_name));
		assertEquals("6228400913654326807", text(activity, R.id.edit_number));
		assertFalse(sheet.isShowing());
	}

	@Test
	public void cancelClosesTheSheetAndFillsNothing() {
		TransferActivity activity = transfer();
		activity.findViewById(R.id.button_zhanghu).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();

		sheet.findViewById(R.id.txt_cancel).performClick();

		assertFalse(sheet.isShowing());
		// Cancel leaves both fields at their empty starting text.
		assertEquals("", text(activity, R.id.edit_name));
		assertEquals("", text(activity, R.id.edit_number));
	}

	@Test
	public void aFilledFormGoesToTheConfirmScreen() {
		TransferActivity activity = transfer();
		fill(activity, "张三", "6228400987654326897", "100");

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(InfoConfirmActivity.class.getName(), started.intent.getComponent().getClassName());
		// Request code 0 marks the confirm screen, while InfoConfirmActivity uses 1 for signing.
		assertEquals(0, started.requestCode);
		// The info extra joins payer account, payee number, amount and payee name with semicolons,
		// in that order.
		assertEquals(text(activity, R.id.text_accountNumber) + ";6228400987654326897;100;张三",
				started.intent.getStringExtra("info"));
	}

	@Test
	public void eachMissingFieldOrBadAmountHasItsToast() {
		TransferActivity activity = transfer();
		// The balance label is parsed as a whole number, and one more than it triggers the
		// insufficient-balance toast.
		String balance = text(activity, R.id.text_amount);
		// Each case blanks or spoils one field of an otherwise valid form, and 12.5 gets the
		// bad-amount toast.
		String[][] cases = { { "", "622", "1", "请输入收款户名" }, { "张三", "", "1", "请输入收款帐号" },
				{ "张三", "622", "", "请输入转账金额" }, { "张三", "622", Integer.parseInt(balance) + 1 + "", "您的帐户余额不够" },
				{ "张三", "622", "12.5", "请输入正确的转账金额" } };
		for (String[] c : cases) {
			fill(activity, c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void onlyAConfirmedTransferClosesTheForm() {
		TransferActivity activity = transfer();
		fill(activity, "张三", "6228400987654326897", "100");
		Intent confirm = shadowOf(activity).getNextStartedActivityForResult().intent;

		// A cancel from the confirm screen keeps the form open for another try, and OK then
		// finishes it.
		shadowOf(activity).receiveResult(confirm, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
	}
}
