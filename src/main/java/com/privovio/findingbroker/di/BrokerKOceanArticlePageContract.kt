package com.privovio.findingbroker.di

import android.content.Context
import android.content.Intent
import com.privovio.publicfeature.feature.common.view.web.article.ArticleWebViewActivity
import com.privovio.publicfeature.feature.search.model.manager.contract.oceanarticle.OceanArticlePageContract

/**
 * 搜尋頁開啟海洋文章(ArticleWebViewActivity)的contract
 */
internal class BrokerKOceanArticlePageContract : OceanArticlePageContract() {
    override fun createIntent(context: Context, input: ExtraData): Intent {
        // The tags go on as their stock ids; the page looks their names up itself.
        return ArticleWebViewActivity.createIntent(
            context,
            url = input.url,
            title = input.title,
            tagIds = input.tags.map { it.id },
            from = "搜尋"
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        // no result to handle
    }
}
