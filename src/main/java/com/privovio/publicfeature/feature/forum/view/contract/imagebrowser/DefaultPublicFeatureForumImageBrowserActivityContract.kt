/*
 * Default image-browser contract: createIntent throws ActivityNotFoundException for any ExtraData,
 * so launching fails until a real contract is supplied.
 */
package com.privovio.publicfeature.feature.forum.view.contract.imagebrowser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * 圖片瀏覽頁合約
 */
class DefaultPublicFeatureForumImageBrowserActivityContract : PublicFeatureForumImageBrowserActivityContract() {

    override fun createIntent(context: Context, input: ExtraData): Intent {
        throw ActivityNotFoundException("目前未實作圖片預覽頁合約，請覆寫 PublicFeatureForumManager.getImageBrowserActivityContract()")
    }

    /**
     * The output is Unit, so the result code and intent are discarded.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
