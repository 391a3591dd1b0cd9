/*
 * Implemented by NavigatorBar to accept the callback it runs on bar taps.
 */
package com.obdara.deliver.common.navibar;

public interface ScrollToTopHelper {

    void setScollerToTopCallback(ScollerTopCallback scollerTopCallback);
}
