/*
 * Adds nothing to BaseResponse; it is a concrete type for answers whose only content is their
 * status.
 */
package com.obronia.gjs.response.entity;

import com.obronia.gjs.network.response.BaseResponse;

/**
 * An answer of the backend read with gson (ParseUtil.parse): its code and message.
 */
public class ResponseResult extends BaseResponse {

    private static final long serialVersionUID = 5140617725096434409L;
}
