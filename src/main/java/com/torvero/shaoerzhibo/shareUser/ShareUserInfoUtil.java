/*
 * Keeps the signed-in user's profile fields as key/value pairs in a preferences store named
 * SHARE_USERINFO. The public static strings are the key names that callers pass to the typed
 * getters and setters. Every getter and setter forwards to one SharePrefHelper, so string, boolean
 * and int values share one store. clearCache blanks the profile keys, for example when the session
 * ends. Callers usually reach it through the lazily created shared instance from getInstance.
 */
package com.torvero.shaoerzhibo.shareUser;

import android.content.Context;

public class ShareUserInfoUtil {

	/**
	 * Created on the first getInstance call and reused after that, so the Context passed on later
	 * calls is ignored.
	 */
	static ShareUserInfoUtil instance = null;
	public final static String SP_VERSION = "VERSION";

	/**
	 * These key names are public and not final, so reassigning one changes which entry every later
	 * read and write uses.
	 */
	public static String UID ="uid";
	public static String NICKNAME ="nickname";
	public static String PHONE ="phone";
	public static String PASSWORD ="password";
	public static String CARD ="card";
	public static String SEX ="sex";
	public static String HEADPHOTO ="headphoto";
	public static String EMAIL ="email";
	public static String TYPE ="type";
	public static String SIGN ="sign";
	public static String SOURCE ="source";
	public static String UPDATE ="update";
	public static String CREATE_TIME ="create_time";
	public static String LAST_TIME ="last_time";
	public static String LAST_IP ="last_ip";
	public static String STATUS ="status";
	public static String RED_BEANS ="red_beans";
	public static String TOKEN ="token";
	public static String IDCARD ="idcard";
	public static String ADDRESS ="address";
	public static String OPENID ="openid";
	public static String LOGIN ="login";
	public static String REG_IP ="reg_ip";
	public static String BIRTHDAY ="birthday";
	public static String USER_MONEY ="user_money";
	public static String RANK_NAME ="rank_name";

	private SharePrefHelper shareHelper;

	public static ShareUserInfoUtil getInstance(Context context) {
		if (instance == null) {
			instance = new ShareUserInfoUtil(context);
		}
		return instance;
	}

	/**
	 * The constructor is public, so callers can also build their own instances, and those
	 * instances read and write the same SHARE_USERINFO store as the shared one.
	 */
	public ShareUserInfoUtil(Context context) {

		shareHelper = new SharePrefHelper(context, "SHARE_USERINFO");

	}

	public String getString(String name, String mcntent) {

		return shareHelper.getSharePre(name, mcntent);
	}

	public void setString(String name, String mcntent) {

		shareHelper.setSharePre(name, mcntent);
	}

	public boolean getBooble(String name, Boolean isAuto) {
		return shareHelper.getSharePreBoolean(name, isAuto);
	}

	/**
	 * isAuto is unboxed before it is stored, so passing a null Boolean throws a
	 * NullPointerException here.
	 */
	public void setBooble(String name, Boolean isAuto) {

		shareHelper.setSharePre(name, isAuto.booleanValue());
	}

	public int getInt(String name, int mcntent) {

		return shareHelper.getSharePreInt(name, mcntent);
	}

	public void setInt(String name, int mcntent) {
		shareHelper.setSharePre(name, mcntent);
	}


	/**
	 * Writes an empty string to each listed key instead of removing the entry. Keys not listed
	 * here, such as RED_BEANS, IDCARD, ADDRESS, OPENID and RANK_NAME, keep their stored values.
	 */
	public void clearCache() {
		setString(UID,"");
		setString(NICKNAME,"");
		setString(PHONE,"");
		setString(BIRTHDAY,"");
		setString(SEX,"");
		setString(PASSWORD,"");
		setString(CARD,"");
		setString(HEADPHOTO,"");
		setString(EMAIL,"");
		setString(LOGIN,"");
		setString(REG_IP,"");
		setString(TYPE,"");
		setString(SIGN,"");
		setString(SOURCE,"");
		setString(STATUS,"");
		setString(USER_MONEY,"");
		setString(UPDATE,"");
		setString(CREATE_TIME,"");
		setString(LAST_TIME,"");
		setString(LAST_IP,"");
		setString(TOKEN,"");

	}

}
