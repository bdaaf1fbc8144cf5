package com.facebook;

/** Stand-in for the Facebook SDK's FacebookException (a sign-in error; the stand-in sign-in has none). */
public class FacebookException extends RuntimeException {
}
