/*
 * Stores and checks the gesture and trade passwords in SPEx under keys of the form
 * phone_exchange_config_gesture and phone_exchange_config_tradepwd. It also binds or unbinds a
 * push client id with the server, tracking a per-uid flag in SPEx. Gestures are MD5-hashed
 * together with the phone and the device id, so a stored value only matches on the same device.
 * The save methods take the phone as a parameter, but the clear and check methods always use
 * UserAccountData.mPhone, so they reach the same entry only when the two phones are equal.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obronia.baselib.network.HttpUtils;
import com.obronia.baselib.network.params.IParams;
import com.obronia.gjs.account.UserAccountData;
import com.obronia.gjs.network.GParamsBuilder;
import com.obronia.gjs.network.Urls;
import com.obronia.gjs.network.listener.SimpleResponseListener;
import com.obronia.gjs.network.response.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
	public static String ExchangeName = "";

	/**
	 * Hashes phone, device id and gesture with MiscUtil.getMD5, then stores the hash and returns
	 * it.
	 */
	public static String saveGesture(String phone, String exchange, String gesture, Context context) {
		try {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
			final byte[] hash = (phone + tm.getDeviceId() + gesture).getBytes("UTF-8");
			String temp = MiscUtil.getMD5(hash);
			SPEx.set(phone + "_" + exchange + "_config_gesture", temp);
			return temp;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 should be supported?", e);
		}
	}

	/**
	 * Stores mPwd exactly as given, with no hashing.
	 */
	public static void saveTradePwd(String phone, String exchange, String mPwd) {
		SPEx.set(phone + "_" + exchange + "_config_tradepwd", mPwd);
	}

	/**
	 * Returns an empty string when nothing has been stored for this phone and exchange.
	 */
	public static String getTradePwd(String phone, String exchange, Context context) {
		return SPEx.get(phone + "_" + exchange + "_config_tradepwd", "");
	}

	public static void clearGesture(Context context, String exchange) {
		SPEx.set(UserAccountData.mPhone + "_" + exchange + "_config_gesture", "");
	}

	public static void clearTradePwd(Context context, String exchange) {
		SPEx.set(UserAccountData.mPhone + "_" + exchange + "_config_tradepwd", "");
	}

	//绑定个推id
	public static void bindCid(Context context, String cid) {
		// Skips the request when the uid or cid is empty, or when this uid is already flagged 1.
		// So a bind is posted at most once per uid until unbindCid resets the flag to 0.
		if (!TextUtils.isEmpty(UserAccountData.mUid) && !TextUtils.isEmpty(cid) && SPEx.get(UserAccountData.mUid+"_bind_cid_status", 0) != 1) {
			IParams params = GParamsBuilder.post().url(Urls.URL_BIND_CID)
					.addParam("userId", UserAccountData.mUid)
					.addParam("cid", cid)
					.addParam("appId", "hj")
					.addParam("pushType", "1")
					.addParam("deviceType", "1")
					.addParam("deviceToken", UserAccountData.getDeviceId(context))
					.build();

			HttpUtils.getInstance().request(params, BaseResponse.class, new SimpleResponseListener<BaseResponse>() {
				@Override
				public void onSuccess(BaseResponse response) {
					super.onSuccess(response);

					if (response != null && response.isSuccess()) {
						// A missing last_version reads as 150 and becomes 151; any value of 150 or
						// less is raised to 151, and a higher value is left as it is.
						int version = SPEx.get("last_version", 150);

						if (version <= 150) {
							SPEx.set("last_version", 151);
						}
						SPEx.set(UserAccountData.mUid+"_bind_cid_status", 1);
					}
				}
			});
		}
	}

	//解除绑定个推id
	public static void unbindCid(Context context, final String uid, String cid) {
		IParams params = GParamsBuilder.post().url(Urls.URL_UNBIND_CID)
				.addParam("userId", UserAccountData.mUid)
				.addParam("pushType", "1")
				.addParam("cid", cid)
				.addParam("deviceToken", UserAccountData.getDeviceId(context))
				.addParam("deviceType", "1")
				.build();
		HttpUtils.getInstance().request(params, BaseResponse.class, new SimpleResponseListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse response) {
				super.onSuccess(response);

				// Resets the flag under the uid passed in, not under mUid, so the next bindCid for
				// that uid posts again. This runs on any onSuccess callback, without checking
				// response.isSuccess().
				SPEx.set(uid+"_bind_cid_status", 0);
			}
		});
	}

	/**
	 * Computes the lowercase hex MD5 of mPhone, the device id and the gesture, giving 32
	 * characters for the 16 digest bytes.
	 */
	public static String getGesture(String gesture, Context context) {
		String phone = UserAccountData.mPhone;
		MessageDigest digest;
		final TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
		try {
			digest = MessageDigest.getInstance("MD5");
			final byte[] hash = digest.digest((phone + tm.getDeviceId() + gesture).getBytes("UTF-8"));
			final StringBuilder hex = new StringBuilder(hash.length * 2);
			for (byte b : hash) {
				// Pads single-digit bytes so each byte takes two characters, for example 0x0a
				// becomes "0a" and not "a".
				if ((b & 0xff) < 0x10)
					hex.append("0");
				hex.append(Integer.toHexString(b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("UTF-8 should be supported?", e);
		}
	}

	/**
	 * Reads only the "SJS" entry for mPhone; any non-empty stored value counts as a gesture being
	 * set.
	 */
	public static boolean hasGesture() {
		String savedGesture = SPEx.get(UserAccountData.mPhone + "_SJS_config_gesture", "");
				
		boolean flag = false;
		if (savedGesture != null && !savedGesture.equals("")) {
			flag = true;
		}
		return flag;
	}

	public static boolean judgePassword(String mFirstPass, String pwd, Context context) {
		boolean flag = false;
		// mFirstPass must not be null; it is compared with the hex hash that getGesture computes
		// for pwd.
		if (mFirstPass.equals(getGesture(pwd, context))) {
			flag = true;
		}
		return flag;
	}
}
