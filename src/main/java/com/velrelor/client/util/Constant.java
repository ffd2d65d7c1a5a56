/*
 * Holds the Flurry analytics key for session starts and a click action name.
 */
package com.velrelor.client.util;

public class Constant {
    // Flurry Analytics Constants
    public static final String FLURRY_ANALYTICS_ID = "YOUR_FLURRY_API_KEY";
    public static final String FLURRY_CLICK_ACTION = "Click";

}
