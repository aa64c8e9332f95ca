/*
 * Empty Serializable type with no members.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

public class boolData implements Serializable {
}
