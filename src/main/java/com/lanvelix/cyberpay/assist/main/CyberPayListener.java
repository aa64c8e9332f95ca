package com.lanvelix.cyberpay.assist.main;

/**
 * 支付结束的回调。
 */
public interface CyberPayListener {

    /**
     * @param resultCode 01 交易成功，02 交易失败，03 交易取消或异常结束
     */
    void onPayEnd(String resultCode);
}
