/*
 * Holds one user's login state as plain mutable fields with getters and setters, along with the
 * string keys that other code uses to store the same values. getDisplayName derives a label from
 * userName, or from the tail of suid when no name is set. clone is the shallow field copy
 * inherited from Object.
 */
package com.calvora.sdk.context.account;

import android.text.TextUtils;

/**
 * 用户登陆包含基本信息
 */
public class LoginInfo implements Cloneable {
	/**
	 * Codes for loginType; the setter accepts any int and checks nothing against them.
	 */
	public static final int TYPE_ACCOUNT = 1;
	public static final int TYPE_PHONE = 2;
	public static final int TYPE_AUTO = 3;
	/**
	 * Storage key names; PaymentRouter reads the stored suid and token from PrefsStore with SUID
	 * and VERIFY_TOKEN.
	 */
	public static final String TMP_NAME = "tmpName";
	public static final String USER_NAME = "userName";
	public static final String SUID = "suid";
	public static final String TIMESTAMP = "timestamp";
	public static final String VERIFY_TOKEN = "verifyToken";
	public static final String PWD = "pwd";
	public static final String LOGIN_ACCOUNT_TYPE = "loginAccountType";
	public static final String AUTH_EFFECTIVE = "AuthEffective";
	private String userName;
	private String suid;
	private String verifyToken;
	private String pwd;
	private int loginType;
	private int hadBind;
	private int timestamp;
	private String tmpName;
	private int loginAccountType;

	/**
	 * Works only because the class implements Cloneable; the copy shares the same String
	 * references as the original.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	/**
	 * Uses the suid label only when userName is null or empty and suid is non-empty, otherwise
	 * returns userName as is, even null. Example: suid "12345678" (length 8) gives the prefix plus
	 * substring(4), "5678"; suid "123" (length 3, not over 4) gives the prefix plus "123".
	 */
	public String getDisplayName() {
		String displayName = null;
		if ((TextUtils.isEmpty(this.userName)) && (!TextUtils.isEmpty(this.suid))
				&& (this.suid.length() > 0)) {
			displayName = "游客" + ((this.suid == null) || (this.suid.length() <= 4) ? this.suid
					: this.suid.substring(this.suid.length() - 4));
		} else {
			displayName = this.userName;
		}
		return displayName;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSuid() {
		return this.suid;
	}

	public void setSuid(String suid) {
		this.suid = suid;
	}

	public String getVerifyToken() {
		return this.verifyToken;
	}

	public void setVerifyToken(String verifyToken) {
		this.verifyToken = verifyToken;
	}

	/**
	 * Leaves out timestamp, tmpName and loginAccountType.
	 */
	public String toDebugString() {
		return "userName:" + this.userName + ",suid:" + this.suid + ",pwd:"
				+ this.pwd + ",verifyToken:" + this.verifyToken
				+ ",loginType:" + this.loginType + ",hadBind:" + this.hadBind;
	}

	public String getPwd() {
		return this.pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public int getLoginAccountType() {
		return this.loginAccountType;
	}

	public void setLoginAccountType(int loginAccountType) {
		this.loginAccountType = loginAccountType;
	}



	public int getLoginType() {
		return this.loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	public int getHadBind() {
		return this.hadBind;
	}

	public void setHadBind(int hadBind) {
		this.hadBind = hadBind;
	}

	public int getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public String getTmpName() {
		return this.tmpName;
	}

	public void setTmpName(String tmpName) {
		this.tmpName = tmpName;
	}
}
