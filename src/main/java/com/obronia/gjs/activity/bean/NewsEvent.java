/*
 * Declares an empty class; only its type can tell instances apart.
 */
package com.obronia.gjs.activity.bean;

public class NewsEvent {
}
