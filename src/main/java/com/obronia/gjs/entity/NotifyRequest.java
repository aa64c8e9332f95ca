/*
 * Empty Serializable type with no fields or methods.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

public class NotifyRequest implements Serializable {
}
