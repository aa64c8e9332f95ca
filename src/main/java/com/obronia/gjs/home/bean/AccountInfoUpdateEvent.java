/*
 * Has no fields or state, so instances differ only by their type.
 */
package com.obronia.gjs.home.bean;

public class AccountInfoUpdateEvent {
    public AccountInfoUpdateEvent() {
    }
}
