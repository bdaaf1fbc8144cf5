package com.prilenex.clap.harm;

/**
 * Values of a challenge that HomeFragment uploads once MainActivity is back in front.
 */
public class ConstantManager {

    public static String CHALLENGE_ID = "";
    public static String USER_ID = "";
    public static String FRIEND_ID = "";
    public static String IMAGE = "";
    public static String IS_LOCATION = "";
    public static String USER_CHALLENGE_ID = "";
    public static String RANDOM_CHALLEGE = "";
}
