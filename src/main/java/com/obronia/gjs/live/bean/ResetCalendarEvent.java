package com.obronia.gjs.live.bean;

/**
 * 重置日历数据的事件，用于刷新界面
 */
public class ResetCalendarEvent {
}
