/*
 * Renders one pinned board article as a fixed-size card inside a lazy list item. The class holds
 * the article list, a context for loading images and a click callback, and invoke looks up the
 * article at the given index and hands it to ForumNormalPinPost together with an image loader
 * bound to that context.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import android.content.Context

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.club.view.club.common.data.article.ForumNormalArticle
import com.privovio.publicfeature.utils.android.utils.loadImage

/**
 * Board page pin item content
 */
class ForumBoardPinItemContent(
    private val items: List<ForumNormalArticle>,
    private val context: Context,
    private val goToDetail: (ForumNormalArticle) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // The index must fall within items, since the list lookup throws for an index out of
            // range.
            items[index].let { data ->
                ForumNormalPinPost(
                    modifier = Modifier.width(272.dp).height(290.dp),
                    loadImage = { url ->
                        loadImage(context, url)
                    },
                    article = data,
                    onPostClick = { goToDetail(data) }
                )
            }
        }
    }
}
