/*
 * Lays out an article's author header: a tappable avatar next to the author's name, KOL mark and
 * post time, with the author's level on its own line underneath. Taps are not handled here. They
 * are turned into ForumArticleUiAction values and sent up through the one onAction callback, so
 * the caller decides what each tap does.
 */
package com.privovio.publicfeature.feature.forum.view.common.article

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.model.article.Author
import com.privovio.publicfeature.feature.forum.view.article.data.ForumArticleUiAction
import com.privovio.publicfeature.feature.forum.view.common.author.ForumAuthorAvatar
import com.privovio.publicfeature.feature.forum.view.common.author.ForumAuthorLevel
import com.privovio.publicfeature.feature.forum.view.common.author.ForumAuthorNameWithKol
import com.privovio.publicfeature.feature.forum.view.common.text.ForumTimeText
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 文章基本資訊（包含作者資訊和發文時間）。
 *
 * @param author 作者相關資料
 * @param createTimeInMillis 創建時間
 * @param onAction 點擊頭像或 KOL 標記時的事件
 * @param modifier Modifier
 */
@Composable
fun ForumArticleAuthorAndCreateTime(
    author: Author,
    createTimeInMillis: Long,
    onAction: (ForumArticleUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The outer column puts the avatar row above the level, with a 4dp gap between them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When memberId is 0, the clickable is disabled, so taps on the avatar do nothing and
            // no ClickAuthorAvatar action is sent.
            ForumAuthorAvatar(
                avatarUrl = author.avatarUrl,
                modifier = Modifier
                    .clickable(
                        enabled = author.memberId != 0L
                    ) {
                        // The action carries both channelId and memberId, so the handler gets both
                        // values for the tapped author.
                        onAction(ForumArticleUiAction.ClickAuthorAvatar(author.channelId, author.memberId))
                    }
                    .size(36.dp)
            )

            Column(
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                // A KOL tap sends the plain ClickKol action, which carries no author data.
                ForumAuthorNameWithKol(
                    authorName = author.name,
                    isKol = author.isKol,
                    onClickKol = {
                        onAction(ForumArticleUiAction.ClickKol)
                    }
                )

                ForumTimeText(timeInMillis = createTimeInMillis)
            }
        }

        // The level sits outside the row, so it is not part of the avatar's tap area.
        ForumAuthorLevel(author.level)
    }
}

@Composable
@Preview
private fun ForumArticleAuthorAndCreateTimePreview() {
    PublicFeatureTheme {
        // The preview uses a default Author and a fixed timestamp, so the layout can be viewed
        // without live data.
        ForumArticleAuthorAndCreateTime(
            author = Author(),
            createTimeInMillis = 1683636688268,
            onAction = {}
        )
    }
}
