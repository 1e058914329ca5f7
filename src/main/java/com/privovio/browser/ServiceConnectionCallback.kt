package com.privovio.browser

import androidx.browser.customtabs.CustomTabsClient

/**
 * Callback class that receives the service connection callbacks.
 */
interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     *
     * @param client a CustomTabsClient
     */
    fun onServiceConnected(client: CustomTabsClient)

    /**
     * Called when the service is disconnected.
     */
    fun onServiceDisconnected()
}
