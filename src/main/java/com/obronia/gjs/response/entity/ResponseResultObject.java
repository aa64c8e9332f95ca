/*
 * Like ResponseResult, an empty BaseResponse subclass with its own serialVersionUID, giving the
 * second parse path its own type.
 */
package com.obronia.gjs.response.entity;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * An answer of the backend read with gson (ParseUtil.parseObject): its code and message.
 */
public class ResponseResultObject extends BaseResponse {

    private static final long serialVersionUID = -7707412839106221549L;
}
