/*
 * Lets the search page open an article in ForumArticleDetailV2Activity by building that activity's
 * intent from the context and the article id; whatever the activity returns is ignored.
 */
package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.findingbroker.view.forum.v2.ForumArticleDetailV2Activity
import com.privovio.publicfeature.feature.search.model.manager.contract.article.ArticlePageContract

/**
 * 搜尋頁開啟ForumArticleDetailV2Activity的contract
 */
internal class BrokerKArticlePageContract : ArticlePageContract() {
    override fun createIntent(context: Context, input: ExtraData): Intent {
        // Only input.articleId is forwarded to the activity.
        return ForumArticleDetailV2Activity.createIntent(
            context,
            articleId = input.articleId
        )
    }

    /**
     * Returns Unit for every resultCode, including a cancelled launch.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
