package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter showing one drawable resource id per page.
 */
public class HomeOffersPagerAdapter extends PagerAdapter {

    private ArrayList<Integer> images;
    private Context context;

    public HomeOffersPagerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are identified by the view returned from instantiateItem itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_offers_home1, container, false);
        ImageView offersimg = view.findViewById(R.id.txv_home_lay_2);
        offersimg.setImageResource(images.get(position));

        // The page view is added to the container here and removed in destroyItem, so every add must have a
        // matching removal.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
