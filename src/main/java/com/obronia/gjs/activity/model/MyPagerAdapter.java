/*
 * The pager asks for the count and creates pages by index. Each page's view is filled with its
 * image if it is an ImageView, then attached to the container, and detached again when the pager
 * drops it.
 */
package com.obronia.gjs.activity.model;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The guide's pages: each page is the view at its index, showing the image at the same index.
 */
public class MyPagerAdapter extends PagerAdapter {
    private List<View> views;
    private int[] imageIds;

    public MyPagerAdapter(List<View> views, int[] imageIds) {
        this.views = views;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        // The count comes from views alone, so imageIds needs at least as many entries as there
        // are image pages up to the last index.
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        // Pages that are not images are added as they are.
        if (page instanceof ImageView) {
            ImageView image = (ImageView) page;
            // FIT_XY stretches the image to fill the page, ignoring its aspect ratio.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(imageIds[position]);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached; the list keeps it, so it can be added again when the user
        // swipes back.
        container.removeView((View) object);
    }
}
