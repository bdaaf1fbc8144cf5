/*
 * Lists the five registration pages, each pairing a title string resource with a layout resource.
 * values() returns them in declaration order, PAGE_ONE first with ordinal 0, so moving a constant
 * changes its position and ordinal.
 */
package com.prilenex.clap.models;

import com.prilenex.clap.R;

public enum RegistrationScreenModels {
    PAGE_ONE(R.string.register_page_one, R.layout.register_activity_part_one),
    PAGE_TWO(R.string.register_page_two, R.layout.register_activity_part_two),
    PAGE_THREE(R.string.register_page_three, R.layout.register_activity_part_three),
    PAGE_FOUR(R.string.register_page_four, R.layout.register_activity_part_four),
    PAGE_FIVE(R.string.register_page_five, R.layout.register_activity_part_five);

    /**
     * Set once in the constructor and never reassigned.
     */
    private int mTitleResId;
    private int mLayoutResId;

    RegistrationScreenModels(int titleResId, int layoutResId) {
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
