package com.obronia.gjs.live.bean;

/**
 * 登录网易云信的事件
 */
public class NIMLoginEvent {
}
