/*
 * Carries a row position and its checked state over EventBus; the presenter's updateList reads the
 * index in its data list and sets that row's selected flag.
 */
package com.obronia.gjs.mymarket.entity;

public class EditOptionEvent {


    private int index;
    private boolean isChecked;

    public EditOptionEvent(int index, boolean isChecked) {
        this.index = index;
        this.isChecked = isChecked;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
