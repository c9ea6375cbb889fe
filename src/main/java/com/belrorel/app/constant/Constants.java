/*
 * Fixed identifiers, used in PageFragment's request form and in BaseApp's registration.
 */
package com.belrorel.app.constant;

public class Constants {
    public static final String USER_ID = "1";
    public static final String APP_ID = "1";
}
