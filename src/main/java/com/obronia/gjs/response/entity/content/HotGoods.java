/*
 * Like Goods, a serializable class with no fields, so instances carry only their type.
 */
package com.obronia.gjs.response.entity.content;

import java.io.Serializable;

public class HotGoods implements Serializable {
}
