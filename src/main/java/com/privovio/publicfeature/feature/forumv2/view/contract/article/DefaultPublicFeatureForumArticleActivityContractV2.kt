/*
 * Default article-page contract that cannot open a page: createIntent always throws instead of
 * returning an Intent, and parseResult discards whatever comes back.
 */
package com.privovio.publicfeature.feature.forumv2.view.contract.article

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * 預設的文章 activity 合約
 */
class DefaultPublicFeatureForumArticleActivityContractV2 :
    PublicFeatureForumArticleActivityContractV2() {
    override fun parseResult(resultCode: Int, intent: Intent?) {
        /* no implement */
    }

    override fun createIntent(context: Context, input: ExtraData): Intent {
        // The caller of the launcher's launch receives ActivityNotFoundException, the same type
        // raised when no activity matches an Intent.
        throw ActivityNotFoundException(
            "目前未實作文章內頁合約，請覆寫 PublicFeatureForumManagerV2.getArticleActivityContract()"
        )
    }
}
