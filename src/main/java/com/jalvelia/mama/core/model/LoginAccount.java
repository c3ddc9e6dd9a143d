package com.jalvelia.mama.core.model;

import android.database.Cursor;

public final class LoginAccount {
	public String userName;
	public String password;
	public String nickName;
	public String serviceId;

	/**
	 * Maps the cursor's current row to an account. Each named column must be in the result set, or
	 * getColumnIndex gives -1 and the read fails.
	 */
	public static LoginAccount fromCursor(Cursor cursor) {
		LoginAccount loginAccount = new LoginAccount();
		loginAccount.userName = cursor.getString(cursor
				.getColumnIndex("userName"));
		loginAccount.password = cursor.getString(cursor
				.getColumnIndex("password"));
		loginAccount.nickName = cursor.getString(cursor
				.getColumnIndex("nickName"));
		loginAccount.serviceId = cursor.getString(cursor
				.getColumnIndex("serviceId"));
		return loginAccount;
	}

	@Override
	public String toString() {
		return "[userName = " + userName + ", password = " + password
				+ ", nickName = " + nickName + ", serviceId = " + serviceId
				+ "]";
	}
}
