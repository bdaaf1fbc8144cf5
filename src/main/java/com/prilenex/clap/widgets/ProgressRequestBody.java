/*
 * Streams a file into OkHttp's sink in 4096-byte chunks and counts the bytes sent to work out a
 * whole percentage. Each change in that percentage, and then the final outcome, is posted to the
 * main looper, so every callback runs on the UI thread. The listener sees progress updates in
 * rising order, then exactly one of onFinish or onError.
 */
package com.prilenex.clap.widgets;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * An image file's request body that reports, on the main thread, each new percentage sent, then
 * onFinish, or onError when writing fails.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 4096;

    private File mFile;
    private UploadCallbacks mListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/*");
    }

    @Override
    public long contentLength() {
        // Reports the same number of bytes that writeTo sends, which lets OkHttp set the
        // Content-Length.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long length = mFile.length();
        long uploaded = 0;
        // Starts at -1 so that the first chunk always posts, even when it rounds down to 0%.
        int lastPercentage = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Multiplies in long before dividing and casting: 2048 of 10000 bytes gives 204800
                // / 10000 = 20.
                final int percentage = (int) (100 * uploaded / length);
                // The percentage never goes down and only runs from 0 to 100, so posting on change
                // alone gives at most 101 progress posts per upload.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgressUpdate(percentage);
                        }
                    });
                }
            }
        } catch (IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // Rethrown after onError is posted, so OkHttp still fails the call, and onFinish below
            // is never reached in that case.
            throw e;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
