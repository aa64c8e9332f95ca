/*
 * Holds the codes and message of one server reply. isSuccsess decides success from the two codes,
 * errorMessage in CyberPayBaseActivity builds user text from them, and the two fail counters drive
 * the pay retry prompt.
 */
package com.lanvelix.cyberpay.assist.model;

import java.io.Serializable;

/**
 * 服务器应答的返回码与信息；支付应答还带已失败次数与允许的最多失败次数。
 */
public class ResponseInfo implements Serializable {
    private String retCode;
    private String retMsg;
    private String respCode;
    /**
     * Strings as received; CyberPayCardActivity turns them into ints, with unreadable values
     * counting as 0.
     */
    private String response_Failno;
    private String response_MaxFailno;

    /** 成功：RETCODE 为 AAAAAAA，且 RESPCODE 为空或也为 AAAAAAA。 */
    public boolean isSuccsess() {
        // retCode AAAAAAA with respCode null or "" passes; with respCode PECP0051 it fails; a null
        // retCode always fails because equals is called on the literal.
        return "AAAAAAA".equals(retCode) && (respCode == null || respCode.length() == 0 || "AAAAAAA".equals(respCode));
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getResponse_Failno() {
        return response_Failno;
    }

    public void setResponse_Failno(String response_Failno) {
        this.response_Failno = response_Failno;
    }

    public String getResponse_MaxFailno() {
        return response_MaxFailno;
    }

    public void setResponse_MaxFailno(String response_MaxFailno) {
        this.response_MaxFailno = response_MaxFailno;
    }
}
