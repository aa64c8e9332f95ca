/*
 * Plain holder of a display name and a selected flag, both set by callers.
 */
package com.obronia.gjs.choose;

/**
 * A choice that is just a name and whether it is the current one; shown by ChoseViewHandler.
 */
public class SimpleChoseData implements IChoseData {

    private String displayName;

    private boolean selected;

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String getViewHandlerName() {
        // The handler is named by its fully qualified class name rather than returned as an
        // instance.
        return ChoseViewHandler.class.getName();
    }
}
