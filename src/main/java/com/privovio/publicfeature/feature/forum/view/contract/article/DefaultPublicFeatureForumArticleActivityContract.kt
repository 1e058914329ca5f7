/*
 * Default article contract that cannot launch: createIntent throws ActivityNotFoundException for
 * any input, so a real contract must replace it before launching.
 */
package com.privovio.publicfeature.feature.forum.view.contract.article

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * 文章內頁合約
 */
class DefaultPublicFeatureForumArticleActivityContract : PublicFeatureForumArticleActivityContract() {

    override fun createIntent(context: Context, input: ExtraData): Intent {
        throw ActivityNotFoundException("目前未實作文章內頁合約，請覆寫 PublicFeatureForumManager.getArticleActivityContract()")
    }

    /**
     * The output type is Unit, so the result code and intent are ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
