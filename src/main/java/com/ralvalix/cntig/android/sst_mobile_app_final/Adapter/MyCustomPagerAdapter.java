/*
 * Backs a ViewPager with one page per drawable resource ID. instantiateItem creates an ImageView,
 * adds it to the container and returns it as the page's key; destroyItem removes that same view.
 * isViewFromObject therefore compares by identity. The page count is the length of the array, and
 * a null array makes getCount throw.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.Adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Image carousel: one page per drawable of the given array.
 */
public class MyCustomPagerAdapter extends PagerAdapter {

    private Context context;
    private int[] images;

    public MyCustomPagerAdapter(Context context, int[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is made for each page, with no reuse of views.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(images[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
