/*
 * Checks the intro pager: it has three pages, and the next button stays hidden until the last one.
 * Tapping that button opens login and stores that the intro need not show again.
 */
package com.prilenex.clap.activities;

import android.support.v4.view.ViewPager;

import com.prilenex.clap.AppTest;
import com.prilenex.clap.R;
import com.prilenex.clap.harm.PreferenceHelper;
import com.prilenex.clap.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IntroActivityTest extends AppTest {

    @Test
    public void theLastOfThreePagesLeadsToTheLoginOnce() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.viewpagerSplashScreen);
        assertEquals(3, pager.getAdapter().getCount());
        assertFalse(shows(intro.findViewById(R.id.imageButtonMoveNext)));

        // Page index 2 is the last of the three.
        pager.setCurrentItem(2);
        assertTrue(shows(intro.findViewById(R.id.imageButtonMoveNext)));
        click(intro, R.id.imageButtonMoveNext);
        assertTrue(Host.next() instanceof LoginActivity);
        // The tap stores false for showing the intro, so later starts can skip it.
        assertFalse(new PreferenceHelper(intro).getShouldShowIntro());
    }
}
