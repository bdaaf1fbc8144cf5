package com.prilenex.clap.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side only: Robolectric shadow of SoLoader, whose init fails on the JVM (no native library
 * directory). Fresco.initialize's SoLoader.init puts SoLoader in its test mode instead.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
