/*
 * Empty Serializable type that declares no fields or methods.
 */
package com.obronia.gjs.entity;

import java.io.Serializable;

public class HistoryTrade implements Serializable {
}
