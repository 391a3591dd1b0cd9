/*
 * Lets a page replace the default bar-tap action with its own scroll-to-top.
 */
package com.obdara.deliver.common.navibar;

/**
 * 点击导航条时滚动到顶部的回调
 */
public interface ScollerTopCallback {
    void scollToTop();
}
