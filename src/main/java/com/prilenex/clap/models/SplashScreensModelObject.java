/*
 * Each constant pairs a title string resource with a layout resource. values() returns the
 * constants in declaration order, so index 0 is PAGE_ONE and index 2 is PAGE_THREE.
 */
package com.prilenex.clap.models;

import com.prilenex.clap.R;

/**
 * The intro pages in order, each a title string and a layout.
 */
public enum SplashScreensModelObject {
    PAGE_ONE(R.string.intro_title_one, R.layout.intro_page_one),
    PAGE_TWO(R.string.intro_title_two, R.layout.intro_page_two),
    PAGE_THREE(R.string.intro_title_three, R.layout.intro_page_three);

    private int mTitleResId;
    private int mLayoutResId;

    SplashScreensModelObject(int titleResId, int layoutResId) {
        mTitleResId = titleResId;
        mLayoutResId = layoutResId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
}
