/*
 * Opens the forum article detail screen for the public-feature article contract, building its
 * intent from the article id and returning no result to the launcher.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.publicfeature.feature.forumv2.view.contract.article.PublicFeatureForumArticleActivityContractV2

/**
 * 開啟ForumArticleDetailV2Activity的contract
 */
internal class BrokerKForumArticleActivityContractV2 : PublicFeatureForumArticleActivityContractV2() {
    /**
     * Only articleId from ExtraData is forwarded, and the activity's own createIntent builds the
     * intent's extras.
     */
    override fun createIntent(context: Context, input: ExtraData): Intent {
        return ForumArticleDetailV2Activity.createIntent(
            context,
            articleId = input.articleId
        )
    }

    /**
     * Returns Unit, so callers get nothing back whatever the result code is.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }

}
