/*
 * Static helpers that add to the inherited common MiscUtil. The toast methods all funnel into
 * showToast, which drops empty text and moves the work to the main thread. The number formatters
 * build on the inherited three-argument roundFormat with ROUND_DOWN, and the date helpers wrap
 * SimpleDateFormat and fall back to their input. The rest read JSON nodes, hash bytes, mask phone
 * numbers and load the avatar.
 */
package com.obronia.gjs.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.obronia.baselib.images.CImageLoader;
import com.obronia.gjs.R;
import com.obronia.gjs.account.UserAccountData;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's helpers for toasts, number and date text, JSON nodes and the avatar; the chart's
 * number and time helpers come from the common MiscUtil.
 */
public class MiscUtil extends com.obronia.common.utils.MiscUtil {
    /**
     * Quotes of one kind are passed on at most once in this many milliseconds.
     */
    private static final long QUOTE_INTERVAL = 1000;

    public static void showDIYToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showDIYToast(Context context, int resId) {
        // A null context returns before getString, so no resource is looked up.
        if (context != null) showDIYToast(context, context.getString(resId));
    }

    public static void showDIYToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Shows the toast on the main thread, whichever thread asks (an interceptor asks from the
     * network's).
     */
    private static void showToast(final Context context, final String msg, final int duration) {
        // Nothing is shown for a null context or for null or empty text.
        if (context == null || TextUtils.isEmpty(msg)) return;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        };
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper, since Toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void showDIYToastLong(Context context, int resId) {
        if (context != null) showDIYToastLong(context, context.getString(resId));
    }

    /**
     * Cuts the value to len decimals, as the float version does.
     */
    public static String roundFormat(double num, int len) {
        // ROUND_DOWN drops digits toward zero, so 1.239 cut to 2 decimals is 1.23, and -1.239 is
        // -1.23.
        return roundFormat(num, len, BigDecimal.ROUND_DOWN);
    }

    /**
     * As roundFormat of the number the text holds; text that holds none comes back as it is.
     */
    public static String roundFormat(String num, int len) {
        try {
            // Any failure, a null text included, is caught, so null comes back as null and "abc"
            // as "abc".
            return roundFormat(Double.parseDouble(num), len);
        } catch (Exception e) {
            return num;
        }
    }

    /**
     * As roundFormat, with a "+" before a value above zero.
     */
    public static String roundFormatS(double num, int len) {
        String text = roundFormat(num, len);
        // Only values above zero gain "+", so 0 and negative values are returned as roundFormat
        // wrote them.
        return num > 0 ? "+" + text : text;
    }

    /**
     * A change rate in percent, signed, with two decimals: 1.5 gives "+1.50%".
     */
    public static String getPercentFormat(double rate) {
        return roundFormatS(rate, 2) + "%";
    }

    /**
     * Reads a date written as format1 and writes it as format2; the input comes back when it does
     * not parse.
     */
    public static String getNewDateFormat(String date, String format1, String format2) {
        try {
            // Fresh formatters on each call keep callers on different threads from sharing one,
            // since SimpleDateFormat is not thread-safe; a null date or a parse failure returns
            // the input.
            return new SimpleDateFormat(format2).format(new SimpleDateFormat(format1).parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * As getNewDateFormat.
     */
    public static String getNewDateFormat2(String date, String format1, String format2) {
        return getNewDateFormat(date, format1, format2);
    }

    /**
     * A time in milliseconds as month, day, hour and minute: "12-14 10:35".
     */
    public static String getSimpleTimeString3(long time) {
        return getSimpleTimeFormatS(time, "MM-dd HH:mm");
    }

    /**
     * A time in milliseconds as date, hour and minute: "2026-12-14 10:35".
     */
    public static String getSimpleTimeString5(long time) {
        return getSimpleTimeFormatS(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Formats a time given in milliseconds.
     */
    public static String getSimpleTimeFormatS(long time, String format) {
        return new SimpleDateFormat(format).format(new Date(time));
    }

    /**
     * Whether a quote last passed on at lastTime may be passed on again now.
     */
    public static boolean compareDataTime(long lastTime) {
        // With the 1000 ms interval, a lastTime 999 ms ago gives false and one 1000 ms ago gives
        // true; a lastTime of 0 always passes.
        return System.currentTimeMillis() - lastTime >= QUOTE_INTERVAL;
    }

    public static String getNodeJSonValue(JSONObject json, String key) {
        // A null object or a missing key gives null; otherwise optString turns the stored value
        // into text.
        return json != null && json.has(key) ? json.optString(key, null) : null;
    }

    public static JSONObject getNodeJSonObject(JSONObject json, String key) {
        // optJSONObject gives null when the key is missing or holds no object.
        return json != null ? json.optJSONObject(key) : null;
    }

    public static String getMD5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Each digest byte is masked to 0..255 and written as two lowercase hex digits, so
                // the 16-byte MD5 always gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The phone number with its middle four digits hidden: 13800001234 gives 138****1234.
     */
    public static String getInvisiPhone(String phone) {
        // Null input, or input shorter than 11 characters, comes back unmasked. Longer input keeps
        // everything after the seventh character, so a 12-character value keeps five characters at
        // the end.
        if (phone == null || phone.length() < 11) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Drops the blanks of a value sent as a request field.
     */
    public static String replaceSpace(String value) {
        // \s matches spaces, tabs and line breaks; null becomes an empty string, never null.
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    /**
     * The exchange's name for its short code, SJS or NJS; any other code comes back as it is.
     */
    public static String getExchangeName(Context context, String exchange) {
        // The match is exact and case-sensitive, so "sjs" comes back unchanged.
        if ("SJS".equals(exchange)) return context.getString(R.string.string_exchange_SJS);
        if ("NJS".equals(exchange)) return context.getString(R.string.string_exchange_NJS);
        return exchange;
    }

    /**
     * Shows the user's avatar, round.
     */
    public static void loadAvatar(ImageView imageView) {
        CImageLoader.getInstance().load(imageView, UserAccountData.mAvatar, R.drawable.default_avatar,
                CImageLoader.getInstance().getRoundDisplayImageOptions(R.drawable.default_avatar), null);
    }
}
