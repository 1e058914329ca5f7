/*
 * Wraps a board's pinned articles as a lazy-list item: Content passes them to ForumBoardPinItem
 * and forwards clicks to goToDetail.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.feature.club.view.club.normalarticledetail.ForumNormalArticleDetailIntent

class ForumAuthBoardPinItemContent(
    private val pinArticles: List<ForumNormalArticle>,
    private val goToDetail: (pinArticle: ForumNormalArticle, viewTo: ForumNormalArticleDetailIntent, isAdmin: Boolean) -> Unit,
    private val isAdmin: Boolean
) {
    @Composable
    fun LazyItemScope.Content() {
        ForumBoardPinItem(
            pinArticles = pinArticles,
            goToDetail = { pinArticle ->
                goToDetail(
                    pinArticle,
                    ForumNormalArticleDetailIntent.ARTICLE,
                    isAdmin
                )
            },
        )
    }
}
