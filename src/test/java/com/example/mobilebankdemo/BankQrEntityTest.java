/*
 * Checks how Gson fills BankQrEntity from a sign request. getTxMap indexes rows by their no field
 * as an integer, and getAuthCode returns the value of the auth-code row, or null when there is
 * none.
 */
package com.example.mobilebankdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankQrEntityTest {

	/**
	 * Wraps the given row objects in a txContent array under a fixed txType, so each test writes
	 * only its rows.
	 */
	private BankQrEntity parse(String rows) {
		return new Gson().fromJson("{\"txType\":\"30\",\"txContent\":[" + rows + "]}", BankQrEntity.class);
	}

	@Test
	public void rowsAreKeyedByNoAndTheAuthCodeIsFoundByName() {
		BankQrEntity entity = parse("{\"no\":\"3\",\"name\":\"收款账号\",\"value\":\"622\"},"
				+ "{\"no\":\"7\",\"name\":\"授权码\",\"value\":\"8866\"}");

		assertEquals("收款账号", entity.getTxMap().get(3).getName());
		assertEquals("授权码", entity.getTxMap().get(7).getName());
		assertEquals("8866", entity.getAuthCode());
	}

	@Test
	public void withoutAnAuthCodeRowThereIsNone() {
		assertNull(parse("{\"no\":\"1\",\"name\":\"付款帐号\",\"value\":\"622\"}").getAuthCode());
	}
}
