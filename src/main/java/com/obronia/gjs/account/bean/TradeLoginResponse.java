package com.obronia.gjs.account.bean;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * The answer to an exchange account login or first bind.
 */
public class TradeLoginResponse extends BaseResponse {

    private static final long serialVersionUID = -8424797096806329934L;
}
