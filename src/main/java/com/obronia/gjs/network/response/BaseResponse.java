/*
 * Base bean of the backend's answers: subclasses add the payload fields, and isSuccess compares
 * the code with SUCCESS.
 */
package com.obronia.gjs.network.response;

import java.io.Serializable;

/**
 * What every answer of the backend carries: a code, "000000" on success, and its message.
 */
public class BaseResponse implements Serializable {
    public static final String SUCCESS = "000000";
    private static final long serialVersionUID = 2925620254011637937L;

    private String code;
    private String msg;

    public boolean isSuccess() {
        // Called on the constant, so a null code gives false instead of a NullPointerException;
        // any code other than exactly 000000 counts as a failure.
        return SUCCESS.equals(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
