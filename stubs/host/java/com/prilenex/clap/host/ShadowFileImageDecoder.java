package com.prilenex.clap.host;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Host side only: Robolectric 4.18.1's ImageDecoder shadow (default graphics mode) lacks Android 15's
 * nCreate(FileDescriptor, long, boolean, Source), so a decoder for a file (ImageView.setImageURI of
 * a file Uri) came out null. This one decodes the file as a stream, as the shadow does with streams.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
public class ShadowFileImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), null, source);
    }
}
