/*
 * Row holder for a RecyclerView that keeps a ViewFinder over the inflated item view and the parent
 * the row was created for. get inflates a layout with the parent's context and returns the holder
 * wrapping it.
 */
package com.obronia.gjs.home.view.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obronia.baselib.utils.ViewFinder;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private ViewFinder viewFinder;
    private ViewGroup parent;

    public RecyclerViewHolder(ViewGroup parent, View itemView) {
        super(itemView);
        this.parent=parent;
        viewFinder = new ViewFinder(itemView);
    }

    public ViewFinder getViewFinder() {
        return viewFinder;
    }

    public static RecyclerViewHolder get(ViewGroup parent, int layoutResId) {
        // attachToRoot is false because the RecyclerView attaches rows itself; the parent only
        // supplies the layout params.
        return new RecyclerViewHolder(parent, LayoutInflater.from(
            parent.getContext()).inflate(layoutResId, parent, false));
    }

    public ViewGroup getParent() {
        return parent;
    }

}
