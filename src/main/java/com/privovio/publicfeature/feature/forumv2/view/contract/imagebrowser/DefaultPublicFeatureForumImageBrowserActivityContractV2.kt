/*
 * Default image-browser contract in which every launch fails with ActivityNotFoundException from
 * createIntent, whatever images and index the ExtraData holds, while parseResult returns Unit
 * without reading its arguments.
 */
package com.privovio.publicfeature.feature.forumv2.view.contract.imagebrowser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * 預設的圖片瀏覽 activity 合約
 */
class DefaultPublicFeatureForumImageBrowserActivityContractV2 :
    PublicFeatureForumImageBrowserActivityContractV2() {
    override fun parseResult(resultCode: Int, intent: Intent?) {
        /* no implement */
    }

    override fun createIntent(context: Context, input: ExtraData): Intent {
        throw ActivityNotFoundException(
            "目前未實作圖片預覽頁合約，請覆寫 PublicFeatureForumManagerV2.getImageBrowserActivityContract()"
        )
    }
}
