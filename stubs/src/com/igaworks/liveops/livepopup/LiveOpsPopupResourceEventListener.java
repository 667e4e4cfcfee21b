/*
 * Stand-in for IgaWorks' popup-resource callback (an ad service, not rebuilt here).
 */
package com.igaworks.liveops.livepopup;

public interface LiveOpsPopupResourceEventListener {
	void onReceiveResource(boolean isReceive);
}
