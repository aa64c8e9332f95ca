package com.lanvelix.cbframework.common.menu;

/**
 * 菜单配置的常量接口，资源管理器实现它。
 */
public interface CBMenuConst {
}
