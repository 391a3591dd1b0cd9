// Stand-in for Umeng's AgooConstants (cloud push SDK, not usable here): calls stay local.
package org.android.agoo.common;

public class AgooConstants {
    /** Intent extra that carries a pushed message's JSON body. */
    public static final String MESSAGE_BODY = "body";
}
