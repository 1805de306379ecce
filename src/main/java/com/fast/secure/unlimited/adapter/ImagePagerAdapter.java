/*
 * Pages a fixed list of ImageViews, using each ImageView itself as its page's key: instantiateItem
 * adds it to the container and returns it, isViewFromObject matches by identity, and destroyItem
 * removes it again.
 */
package com.fast.secure.unlimited.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> images;

    public ImagePagerAdapter(ArrayList<ImageView> images){
        // The list is kept, not copied, so the page count follows it, and changes show up after
        // notifyDataSetChanged.
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position), 0);
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
