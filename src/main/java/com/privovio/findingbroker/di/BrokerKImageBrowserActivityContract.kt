/*
 * Lets the inventory feature open the shared ImageBrowserActivity. createIntent forwards the
 * images, the index and the showOptions flag unchanged, and the result is ignored.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.imagebrowser.view.browser.ImageBrowserActivity
import com.privovio.publicfeature.feature.inventory.model.manager.imagebrowser.PublicFeatureImageBrowserActivityContract

/**
 * 開啟ImageBrowserActivity瀏覽圖片的contract
 */
internal class BrokerKImageBrowserActivityContract : PublicFeatureImageBrowserActivityContract() {
    override fun createIntent(context: Context, input: ExtraData): Intent {
        return ImageBrowserActivity.createIntent(
            context,
            images = input.images,
            index = input.index,
            showOptions = input.showOptions
        )
    }

    /**
     * Returns Unit for every resultCode, so closing the browser gives the caller nothing to read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
