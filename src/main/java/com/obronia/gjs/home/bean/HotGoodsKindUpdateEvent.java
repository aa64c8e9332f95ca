package com.obronia.gjs.home.bean;

/**
 * Has no fields or state, so instances differ only by type.
 */
public class HotGoodsKindUpdateEvent {
    public HotGoodsKindUpdateEvent() {
    }
}
