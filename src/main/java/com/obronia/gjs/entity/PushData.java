package com.obronia.gjs.entity;

/**
 * A push tag, as the account beans read it.
 */
public class PushData extends com.obronia.gjs.account.bean.PushData {
}
