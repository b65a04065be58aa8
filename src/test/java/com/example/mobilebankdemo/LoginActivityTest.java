/*
 * Tests the login screen: a valid phone and password open the transfer form, each bad input shows
 * its own toast and starts nothing, and the first back press only warns.
 */
package com.example.mobilebankdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.seltavo.mobilebank.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LoginActivity login() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * Shared with TransferActivityTest, which logs in this way to get the intent that opens the
	 * transfer form.
	 */
	static void submit(LoginActivity activity, String mobile, String password) {
		((EditText) activity.findViewById(R.id.edit_mobile)).setText(mobile);
		((EditText) activity.findViewById(R.id.edit_password)).setText(password);
		activity.findViewById(R.id.button_login).performClick();
	}

	@Test
	public void phoneAndPasswordStartTheTransferForm() {
		LoginActivity activity = login();
		// The return button is in the layout but stays hidden on the login screen.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.button_return).getVisibility());

		submit(activity, "13800138000", "secret");

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(TransferActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void eachMissingOrWrongFieldHasItsToast() {
		LoginActivity activity = login();
		String[][] cases = { { "", "secret", "请输入手机号" }, { "13800138000", "", "请输密码" },
				{ "1380013800", "secret", "手机号长度不正确" } };
		for (String[] c : cases) {
			submit(activity, c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// Every case runs on the same activity, so this also checks that no case started
			// anything.
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void firstBackPressAsksForASecond() {
		LoginActivity activity = login();

		// Calls onKeyDown directly with a back key-down event, after which the activity must still
		// be open.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
