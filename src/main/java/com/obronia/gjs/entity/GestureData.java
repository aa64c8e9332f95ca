/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

public class GestureData implements Serializable {
}
