/*
 * Draws one clickable forum article card in Compose: a header with the author, create time and
 * follow/menu controls, a body slot the caller fills, and a footer that is either the caller's or
 * a default row of reaction, comment, bookmark and like controls. The card keeps no state of its
 * own. A tap on the card area goes to onClick. The header children and the default footer get the
 * same article and onAction, and the footer turns each of its taps into a ForumArticleUiActionV2
 * built from that article. A preview builds a sample regular article to show the default layout.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleAuthorAndCreateTimeV2
import com.privovio.publicfeature.feature.forumv2.view.common.article.ForumArticleFollowAndDropDownMenuV2
import com.privovio.publicfeature.feature.forumv2.view.common.data.ForumArticleUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumBookmarkButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumCommentButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumLikeWithReactionButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionIconsWithCountV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionSelectorContainerV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * V2 文章卡片，內含卡片 padding、Header、主體內容插槽與 Footer。
 *
 * `content` 為主體內容插槽（呼叫端決定 Title ／ Summary 等）。
 * `footer` 為 null 時 fallback [ForumArticleCardFooterV2]。
 */
@Composable
fun ForumArticleCardV2(
    article: ArticleV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    showQuestionBadge: Boolean = false,
    footer: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // clickable comes before padding in the chain, so the 16dp side and top margins and the 12dp
    // bottom margin respond to onClick too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ForumArticleCardHeaderV2(
            article = article,
            onAction = onAction,
            showQuestionBadge = showQuestionBadge
        )
        // Both 12dp spacers are always drawn, even when content emits nothing; with content = {}
        // the header and footer sit 24dp apart.
        Spacer(modifier = Modifier.height(12.dp))
        content()
        Spacer(modifier = Modifier.height(12.dp))
        // A custom footer replaces the default one entirely, so the reaction, comment, bookmark
        // and like actions are only sent if that footer sends them itself.
        if (footer != null) {
            footer()
        } else {
            ForumArticleCardFooterV2(
                article = article,
                onAction = onAction
            )
        }
    }
}

/** 頭像 + 名字 + 日期 + 右側關注 + 更多選單 */
@Composable
private fun ForumArticleCardHeaderV2(
    article: ArticleV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    modifier: Modifier = Modifier,
    showQuestionBadge: Boolean = false
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) lets the unweighted follow/menu block be measured first; the author block
        // then takes the width that is left.
        ForumArticleAuthorAndCreateTimeV2(
            author = article.author,
            createTimeInMillis = article.createTime,
            onAction = onAction,
            modifier = Modifier.weight(1f),
            showQuestionBadge = showQuestionBadge
        )
        ForumArticleFollowAndDropDownMenuV2(
            article = article,
            onAction = onAction
        )
    }
}

/** Reaction 數量 + 留言數 + 書籤 + 點讚按鈕 的 Footer */
@Composable
private fun ForumArticleCardFooterV2(
    article: ArticleV2,
    onAction: (ForumArticleUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each footer lambda is remembered with article and onAction as keys, so a new article
        // value or a new callback rebuilds it and it never sends an older article's id or data.
        ForumReactionIconsWithCountV2(
            reactions = article.reactions,
            reactionCount = article.reactionCount,
            onClick = remember(article, onAction) {
                {
                    // The detail action carries both the id and the reaction map read from the
                    // article when the lambda was built.
                    onAction(
                        ForumArticleUiActionV2.ClickReactionDetail(
                            article.articleId,
                            article.reactions
                        )
                    )
                }
            }
        )
        // The row is Start-arranged, so this weighted spacer takes all free width and pushes the
        // button group to the far right.
        Spacer(modifier = Modifier.weight(1f))
        // spacedBy puts 16dp only between the three buttons, with none before the first or after
        // the last.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ForumCommentButtonV2(
                commentCount = article.commentCount,
                onClick = remember(article, onAction) {
                    { onAction(ForumArticleUiActionV2.ClickComment(article.articleId)) }
                }
            )
            ForumBookmarkButtonV2(
                isBookmark = article.isBookmark,
                bookmarkCount = article.bookmarkCount,
                onClick = remember(article, onAction) {
                    {
                        // isBookmarked is the article's current flag at the time of the tap, not a
                        // toggled value; working out the new state is left to whoever handles the
                        // action.
                        onAction(
                            ForumArticleUiActionV2.ClickBookmark(
                                articleId = article.articleId,
                                isBookmarked = article.isBookmark
                            )
                        )
                    }
                }
            )
            // The plain-click path sends Offset.Zero, so handlers get no tap position
            // from this card.
            ForumReactionSelectorContainerV2(
                onReactionSelected = remember(article, onAction) {
                    { reaction ->
                        onAction(ForumArticleUiActionV2.SelectReaction(article, reaction))
                    }
                },
                onClick = remember(article, onAction) {
                    { onAction(ForumArticleUiActionV2.ClickReaction(article, Offset.Zero)) }
                }
            ) { modifierFromChild ->
                ForumLikeWithReactionButtonV2(
                    myReaction = article.myReaction,
                    modifier = modifierFromChild
                )
            }
        }
    }
}

@Composable
@Preview
private fun ForumArticleCardV2Preview() {
    PublicFeatureTheme {
        // No footer is passed, so the preview shows the default footer, and the empty content slot
        // leaves only the two spacers between header and footer.
        ForumArticleCardV2(
            article = getPreviewRegularArticleV2(),
            onAction = {},
            onClick = {},
            content = {}
        )
    }
}

/**
 * reactionCount equals the sum of reactions, 30 + 10 + 2 = 42. createTime uses the current
 * clock, so the shown date changes on each preview render.
 */
private fun getPreviewRegularArticleV2(): ArticleV2.RegularV2 {
    // With these values, every footer action in the preview would carry articleId 1, and the
    // comment and bookmark buttons would show 15 and 8.
    return ArticleV2.RegularV2(
        articleId = 1,
        author = AuthorV2(
            name = "預覽作者",
            level = 10
        ),
        createTime = System.currentTimeMillis(),
        title = "預覽標題",
        content = "這是預覽用的文章內容，用於展示文章卡片的基本佈局。",
        contentImages = emptyList(),
        contentYoutubeUrl = "",
        contentYoutubeId = "",
        stockTags = emptyList(),
        likeCount = 0,
        commentCount = 15,
        bookmarkCount = 8,
        isLiked = false,
        isBookmark = false,
        isFromUser = false,
        myReaction = ForumReactionTypeV2.LIKE,
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 30,
            ForumReactionTypeV2.LAUGH to 10,
            ForumReactionTypeV2.RICH to 2
        ),
        reactionCount = 42
    )
}
