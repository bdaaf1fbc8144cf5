package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the error of a failed connection. The
 * stand-in GoogleApiClient, backed by Android's own LocationManager, never fails to connect.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
