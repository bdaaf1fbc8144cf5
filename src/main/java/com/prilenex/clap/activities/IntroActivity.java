/*
 * Shows the intro pages in a ViewPager filled by SpalshScreenPageAdapter, with the move-next
 * button visible only on the page at index 2. Tapping that button stores false through
 * PreferenceHelper.putShouldShowIntro and opens LoginActivity with the previous stack cleared.
 */
package com.prilenex.clap.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilenex.clap.R;
import com.prilenex.clap.adapters.SpalshScreenPageAdapter;
import com.prilenex.clap.harm.HarmUtils;
import com.prilenex.clap.harm.PreferenceHelper;
import com.facebook.drawee.backends.pipeline.Fresco;

public class IntroActivity extends AppCompatActivity {

    @BindView(R.id.viewpagerSplashScreen)
    ViewPager viewpagerSplashScreen;
    @BindView(R.id.imageButtonMoveNext)
    Button imageButtonMoveNext;

    private PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Fresco if not already done
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }

        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        setupReferences();
    }

    @OnClick(R.id.imageButtonMoveNext)
    void onImageButtonMoveNextClick() {
        preferenceHelper.putShouldShowIntro(false);
        HarmUtils.openActivityAndClearPreviousStack(this, LoginActivity.class);
    }

    private void setupReferences() {
        HarmUtils.setStatusBarColor(this, R.color.colorPrimary);    // Changes status bar color

        preferenceHelper = new PreferenceHelper(this);
        // Keeps up to two pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        viewpagerSplashScreen.setOffscreenPageLimit(2);
        viewpagerSplashScreen.setAdapter(new SpalshScreenPageAdapter(this));
        viewpagerSplashScreen.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-evaluated on every page selection. For example, moving from index 1 to 2
                // shows the button, and moving back to 1 hides it again.
                setNavigationButtons();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called once directly because the listener only reports later selections and not the
        // starting page. At index 0 this call hides the button.
        setNavigationButtons();
    }

    private void setNavigationButtons() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so other views do not
        // shift when it appears.
        if (viewpagerSplashScreen.getCurrentItem() == 2) {
            imageButtonMoveNext.setVisibility(View.VISIBLE);
        } else {
            imageButtonMoveNext.setVisibility(View.INVISIBLE);
        }
    }
}
