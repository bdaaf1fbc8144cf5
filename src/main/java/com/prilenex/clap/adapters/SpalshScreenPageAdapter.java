/*
 * Supplies ViewPager pages for the splash screens, one page per constant of
 * SplashScreensModelObject in declaration order. Each page's layout and title come from the
 * constant at that index. The inflated page view is itself the key object returned to the pager,
 * so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.prilenex.clap.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilenex.clap.models.SplashScreensModelObject;

public class SpalshScreenPageAdapter extends PagerAdapter {

    private Context mContext;
    public SpalshScreenPageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The position indexes values() directly, so it must stay below getCount(), which is the
        // number of constants.
        SplashScreensModelObject modelObject = SplashScreensModelObject.values()[position];
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching so that the explicit addView below adds the page exactly
        // once; the pager expects instantiateItem to add the view itself.
        ViewGroup layout = (ViewGroup) inflater.inflate(modelObject.getLayoutResId(), collection, false);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return SplashScreensModelObject.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SplashScreensModelObject customPagerEnum = SplashScreensModelObject.values()[position];
        // The title is read from the constant's string resource each time it is requested.
        return mContext.getString(customPagerEnum.getTitleResId());
    }
}
