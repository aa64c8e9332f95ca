/*
 * Callback receiving the index a user picks from an analyst category list.
 */
package com.obronia.gjs.live.model;

public interface OnAnalystSelectChangeListener {
    void setCurrentSelect(int position);
}
