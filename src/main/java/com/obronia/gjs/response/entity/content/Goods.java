/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.obronia.gjs.response.entity.content;

import java.io.Serializable;

public class Goods implements Serializable {
}
