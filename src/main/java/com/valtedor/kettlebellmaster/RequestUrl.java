/*
 * Holds the server address, plus the image folder and text endpoint URLs built from it.
 */
package com.valtedor.kettlebellmaster;

public class RequestUrl {

    public static final String BASEURL = "http://kb.example";
    public static final String STEP = BASEURL + "/assets/images/steps/";
    public static final String GENERAL = BASEURL + "/assets/images/general/";
    public static final String GENERAL_BIG = BASEURL + "/assets/images/general/big/";
    /**
     * Unlike the others, SYNC is a bare path with no base address in front.
     */
    public static final String SYNC = "/sync";

    public static final String EXERCISE_TEXT = BASEURL + "/exercise";
    public static final String WORKOUT_TEXT = BASEURL + "/workout";
}
