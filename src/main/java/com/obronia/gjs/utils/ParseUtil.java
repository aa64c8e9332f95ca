/*
 * Turns JSON response text into ResponseResult or ResponseResultObject with Gson, and never
 * returns null. A parse exception or a null Gson result gives a fresh empty instance. The
 * overloads that take a Context also react to an unsuccessful result: they show its message as a
 * toast, and some open the login or trade login screen depending on the error code. The j2m
 * helpers pull one value out by key with org.json and then map it to a type with Gson.
 */
package com.obronia.gjs.utils;

import android.content.Context;

import com.obronia.gjs.response.entity.ResponseResult;
import com.obronia.gjs.response.entity.ResponseResultObject;
import com.obronia.gjs.response.entity.enums.ERROR_CODE;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {
    /**
     * 解析为ResponseResultObject，解析失败时返回空实例
     *
     * @param content
     */
    public static ResponseResultObject parseObject(String content) {
        // This instance is overwritten by Gson; the null check below covers Gson returning null
        // for null or empty content.
        ResponseResultObject bd = new ResponseResultObject();
        try {
            Gson gson = new Gson();
            bd = gson.fromJson(content, ResponseResultObject.class);
        } catch (Exception e) {
            bd = new ResponseResultObject();
        }
        if (bd == null) {
            bd = new ResponseResultObject();
        }
        return bd;
    }

    /**
     * An unsuccessful result only shows its message; this overload never redirects to a login
     * screen.
     */
    public static ResponseResultObject parseObject(String content, Context context) {
        ResponseResultObject bd = new ResponseResultObject();
        try {
            Gson gson = new Gson();
            bd = gson.fromJson(content, ResponseResultObject.class);
        } catch (Exception e) {
            bd = new ResponseResultObject();
            // An unparseable body returns at once, so no toast is shown for it.
            return bd;
        }
        if (bd == null) {
            return new ResponseResultObject();
        }
        if (!bd.isSuccess()) {
            MiscUtil.showDIYToast(context, bd.getMsg());
        }
        return bd;
    }

    public static ResponseResultObject parseObject(String content, Context context, boolean isNjs) {
        ResponseResultObject bd = new ResponseResultObject();
        try {
            Gson gson = new Gson();
            bd = gson.fromJson(content, ResponseResultObject.class);
        } catch (Exception e) {
            bd = new ResponseResultObject();
            return bd;
        }
        if (bd == null) {
            return new ResponseResultObject();
        }
        if (!bd.isSuccess()) {
            String code = bd.getCode();
            // 非密码错误则提示
            if (code == null || !(code.equals(ERROR_CODE.ERROR_CODE_300021.getCode()))) {
                MiscUtil.showDIYToast(context, bd.getMsg());
            }

            // 未登录，则跳转登录界面
            if (code != null && !code.equals("")) {
                // NO_LOGIN or ERROR_CODE_100002 opens the app login screen; NO_LOGIN_TRADE, in the
                // next check, opens the trade login screen instead.
                if (code.equals(ERROR_CODE.NO_LOGIN.getCode())
                        || code.equals(ERROR_CODE.ERROR_CODE_100002.getCode())) {
                    CommonFunc.jumpLogin(context);
                }
            }
            // 未登录交易，则跳转登录界面
            if (code != null && !code.equals("")) {
                if (code.equals(ERROR_CODE.NO_LOGIN_TRADE.getCode())) {
                    CommonFunc.jumpTradeLogin(context);
                }
            }
        }
        return bd;
    }

    /**
     * 解析为ResponseResult，解析失败时返回空实例
     *
     * @param content
     */
    public static ResponseResult parse(String content, Context context, boolean isNjs) {
        ResponseResult bd = new ResponseResult();
        try {
            Gson gson = new Gson();
            bd = gson.fromJson(content, ResponseResult.class);
        } catch (Exception e) {
            bd = new ResponseResult();
            return bd;
        }
        if (bd == null) {
            return new ResponseResult();
        }
        if (!bd.isSuccess()) {
            MiscUtil.showDIYToast(context, bd.getMsg());
            String code = bd.getCode();
            // 未登录，则跳转登录界面
            if (code != null && !code.equals("")) {
                if (code.equals(ERROR_CODE.NO_LOGIN.getCode())
                        || code.equals(ERROR_CODE.ERROR_CODE_100002.getCode())) {
                    CommonFunc.jumpLogin(context);
                }
            }
            // 未登录交易，则跳转登录界面
            if (code != null && !code.equals("")) {
                if (code.equals(ERROR_CODE.NO_LOGIN_TRADE.getCode())) {
                    CommonFunc.jumpTradeLogin(context);
                }
            }
        }
        return bd;
    }

    /**
     * isShowMsg controls only the toast; the login redirects run whether or not it is set.
     */
    public static ResponseResult parse(String content, Context context, boolean isNjs, boolean isShowMsg) {
        ResponseResult bd = new ResponseResult();
        try {
            Gson gson = new Gson();
            bd = gson.fromJson(content, ResponseResult.class);
        } catch (Exception e) {
            bd = new ResponseResult();
            return bd;
        }
        if (bd == null) {
            return new ResponseResult();
        }
        if (!bd.isSuccess()) {
            if (isShowMsg) {
                MiscUtil.showDIYToast(context, bd.getMsg());
            }

            String code = bd.getCode();
            // 未登录，则跳转登录界面
            if (code != null && !code.equals("")) {
                if (code.equals(ERROR_CODE.NO_LOGIN.getCode())
                        || code.equals(ERROR_CODE.ERROR_CODE_100002.getCode())) {
                    CommonFunc.jumpLogin(context);
                }
            }
            // 未登录交易，则跳转登录界面
            if (code != null && !code.equals("")) {
                if (code.equals(ERROR_CODE.NO_LOGIN_TRADE.getCode())) {
                    CommonFunc.jumpTradeLogin(context);
                }
            }
        }
        return bd;
    }

    /**
     * 解析为ResponseResult，解析失败时返回空实例
     *
     * @param content
     */
    public static ResponseResult parse(String content) {
        ResponseResult bd = new ResponseResult();
        try {
            Gson gson = new Gson();
            bd = gson.fromJson(content, ResponseResult.class);
        } catch (Exception e) {
            bd = new ResponseResult();
        }
        if (bd == null) {
            bd = new ResponseResult();
        }
        return bd;
    }

    /**
     * 解析为ResponseResult，失败时提示错误信息
     *
     * @param content
     */
    public static ResponseResult parse(String content, Context context) {
        ResponseResult bd = new ResponseResult();
        try {
            Gson gson = new Gson();
            bd = gson.fromJson(content, ResponseResult.class);
        } catch (Exception e) {
            bd = new ResponseResult();
            return bd;
        }
        if (bd == null) {
            return new ResponseResult();
        }
        if (!bd.isSuccess()) {
            MiscUtil.showDIYToast(context, bd.getMsg());
            String code = bd.getCode();
        }
        return bd;
    }

    /**
     * 将对象转为json 获取其中的某一个key对应的对象 并且转换为类实例
     *
     * @param type
     * @param src
     * @param key
     */
    public static <T> T j2mForMapValue(Type type, Object src, String key) {
        T result = null;
        try {
            Gson gson = new Gson();
            String content = gson.toJson(src);
            if (content == null) {
                result = null;
            } else {
                if (StringUtil.isEmpty(key)) {
                    result = gson.fromJson(content, type);
                } else {
                    JSONObject jsonObject = new JSONObject(content);
                    // For a nested object, toString yields its JSON text, which Gson then parses
                    // on its own.
                    String json_str = jsonObject.get(key).toString();
                    result = gson.fromJson(json_str, type);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过key解析json
     *
     * @param <T>
     * @param type
     * @param content
     * @param key
     */
    public static <T> T j2mForKey(Type type, String content, String key) {
        T result = null;
        try {
            Gson gson = new Gson();
            if (StringUtil.isEmpty(key)) {
                result = gson.fromJson(content, type);
            } else {
                JSONObject jsonObject = new JSONObject(content);
                String json_str = jsonObject.get(key).toString();
                result = gson.fromJson(json_str, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * When a Class literal is passed, Java picks this overload over the Type one because Class<T>
     * is more specific, and T is inferred from the class.
     */
    public static <T> T j2mForKey(Class<T> classzz, String content, String key) {
        T result = null;
        try {
            Gson gson = new Gson();
            if (StringUtil.isEmpty(key)) {
                result = gson.fromJson(content, classzz);
            } else {
                JSONObject jsonObject = new JSONObject(content);
                String json_str = jsonObject.get(key).toString();
                result = gson.fromJson(json_str, classzz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
