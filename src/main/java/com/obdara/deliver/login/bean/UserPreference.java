package com.obdara.deliver.login.bean;

import net.duohuo.core.util.Preference;

/**
 * @Description: 程序过程研存储
 */
public class UserPreference extends Preference {
    /**
     * These defaults apply until values are committed; both reminders start enabled.
     */
    public String auth="";
    public boolean hasVoice = true;
    public boolean hasCall = true;
    /**
     * Set once the rider agrees to the privacy terms on the launch screen.
     */
    public boolean agreePrivacy = false;


}
