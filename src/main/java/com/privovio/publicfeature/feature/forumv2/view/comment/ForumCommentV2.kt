/*
 * Renders one forum comment card: the main comment, then its expanded replies, then any replies
 * the viewer has just posted, and a divider that closes the card. Every tap, menu choice and
 * reaction becomes a ForumCommentUiActionV2 passed to the single onAction callback, so these
 * composables keep no state and the caller decides what changes. The comment's subCommentsState
 * picks the footer under the main comment: Expand shows replies plus a hide link, Hide shows a
 * view-more link, and Empty shows nothing. Main comments and replies share the same author row,
 * content and bottom-row composables and differ mainly in indentation and spacing.
 */
package com.privovio.publicfeature.feature.forumv2.view.comment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2
import com.privovio.publicfeature.feature.forumv2.model.interaction.CommentInteractionV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.view.articledetail.data.ForumCommentUiActionV2
import com.privovio.publicfeature.feature.forumv2.view.comment.component.ForumBestAnswerBadgeV2
import com.privovio.publicfeature.feature.forumv2.view.comment.data.ForumSubCommentsStateV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorAvatarV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorLevelV2
import com.privovio.publicfeature.feature.forumv2.view.common.author.ForumAuthorNameWithKolV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumInteractionDropDownMenuV2
import com.privovio.publicfeature.feature.forumv2.view.common.interaction.ForumLikeWithReactionButtonV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionIconsWithCountV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.ForumReactionSelectorContainerV2
import com.privovio.publicfeature.feature.forumv2.view.common.reaction.forumReactionPainterV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumTimeTextV2
import com.privovio.publicfeature.feature.forumv2.view.common.text.ForumWhiteListLinkifyTextV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Start inset in dp for the whole reply column. Each reply's author row adds its own 12.dp, so a
 * reply avatar begins at 44 + 12 = 56.dp from the card edge, the same x as the main comment's
 * content and bottom row.
 */
private const val SUB_COMMENTS_START_PADDING = 44

/**
 * Public entry point for one comment card. The caller supplies the reply-highlight flag, the
 * viewer's newly posted replies and the article author's id and avatar. These are threaded down so
 * every nested piece can mark the article author and report actions through the one onAction.
 */
@Composable
fun ForumCommentV2(
    comment: CommentV2,
    isReplying: Boolean,
    myNewSubComments: List<CommentV2>,
    articleAuthorMemberId: Long,
    articleAuthorAvatarUrl: String,
    onAction: (ForumCommentUiActionV2) -> Unit,
    isBestAnswer: Boolean = false,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    Column(modifier = modifier.background(colorScheme.surfaceBackground1)) {
        // Plain id equality decides the author tag for the main comment; replies repeat the same
        // test per reply inside ForumSubCommentsV2.
        val isArticleAuthor = comment.author.memberId == articleAuthorMemberId
        ForumMainCommentV2(
            comment = comment,
            subCommentsState = comment.subCommentsState,
            isReplying = isReplying,
            isArticleAuthor = isArticleAuthor,
            articleAuthorAvatarUrl = articleAuthorAvatarUrl,
            isBestAnswer = isBestAnswer,
            onAction = onAction,
            modifier = Modifier.testTagWithResourceId("main_comment_view")
        )

        // The type check lets this block read subComments and unreadCount, which only the Expand
        // state carries. Under Hide or Empty, no fetched replies are drawn here.
        if (comment.subCommentsState is ForumSubCommentsStateV2.Expand) {
            ForumSubCommentsV2(
                subComments = comment.subCommentsState.subComments,
                mainCommentId = comment.commentId,
                unreadSubCommentsCount = comment.subCommentsState.unreadCount,
                articleAuthorMemberId = articleAuthorMemberId,
                articleAuthorAvatarUrl = articleAuthorAvatarUrl,
                articleAuthorReaction = comment.articleAuthorReaction,
                hasArticleAuthorReply = comment.hasArticleAuthorReply,
                onAction = onAction
            )
        }

        // The viewer's new replies get a second reply block whatever the subCommentsState is, even
        // Hide or Empty. Its unread count is fixed at 0, so this block never adds its own
        // view-more row. The reaction and reply flags it receives only feed that row, so they have
        // no visible effect here.
        if (myNewSubComments.isNotEmpty()) {
            ForumSubCommentsV2(
                subComments = myNewSubComments,
                mainCommentId = comment.commentId,
                unreadSubCommentsCount = 0,
                articleAuthorMemberId = articleAuthorMemberId,
                articleAuthorAvatarUrl = articleAuthorAvatarUrl,
                articleAuthorReaction = comment.articleAuthorReaction,
                hasArticleAuthorReply = comment.hasArticleAuthorReply,
                onAction = onAction
            )
        }
        // Closes the card; it is drawn after both reply blocks, so it always sits below the last
        // visible reply.
        Divider(color = colorScheme.borderPrimary)
    }
}

/**
 * Lays out the top-level comment as author row, content and bottom row, all in one column. A
 * footer chosen from subCommentsState follows them.
 */
@Composable
private fun ForumMainCommentV2(
    comment: CommentV2,
    subCommentsState: ForumSubCommentsStateV2,
    isReplying: Boolean,
    isArticleAuthor: Boolean,
    articleAuthorAvatarUrl: String,
    isBestAnswer: Boolean,
    onAction: (ForumCommentUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // While the user is replying to this comment, the whole main-comment block gets a secondary
    // surface colour as a highlight. The background is applied before the padding in the chain, so
    // the tint also covers the 16.dp top padding.
    val backgroundModifier = if (isReplying) {
        modifier.background(colorScheme.surfaceSecondary)
    } else {
        modifier
    }
    Column(
        modifier = backgroundModifier
            .fillMaxWidth()
            .padding(top = 16.dp)
    ) {
        // The author row starts at 12.dp. With a 36.dp avatar and 8.dp spacing, the author name
        // begins at 12 + 36 + 8 = 56.dp, which is why the content and bottom row below use start =
        // 56.dp.
        ForumCommentAuthorAndMenuRowV2(
            comment = comment,
            isArticleAuthor = isArticleAuthor,
            isBestAnswer = isBestAnswer,
            onAction = onAction,
            modifier = Modifier.padding(start = 12.dp, end = 16.dp)
        )
        Spacer(Modifier.height(8.dp))
        ForumCommentContentV2(
            content = comment.content,
            imageUrls = comment.contentImages,
            onAction = onAction,
            modifier = Modifier.padding(start = 56.dp, end = 16.dp)
        )
        Spacer(Modifier.height(16.dp))
        ForumCommentBottomRowV2(
            comment = comment,
            articleAuthorAvatarUrl = articleAuthorAvatarUrl,
            onAction = onAction,
            modifier = Modifier.padding(start = 56.dp, end = 16.dp)
        )
        Spacer(Modifier.height(16.dp))
        // Expand is matched with `is` because it carries data, while Hide and Empty are matched as
        // single values. Each branch produces a different footer; Empty deliberately draws
        // nothing.
        when (subCommentsState) {
            is ForumSubCommentsStateV2.Expand -> ForumHideCommentsV2(
                onClick = {
                    onAction.invoke(
                        ForumCommentUiActionV2.HideSubComments(comment.commentId)
                    )
                }
            )

            // In the hidden state the count shown is the comment's total subCommentsCount, not an
            // unread count. For example, the Hide preview with subCommentsCount = 10 renders the
            // view-more text formatted with 10. Tapping sends ViewMoreSubComments with this
            // comment's id, the same action the expanded list's own view-more row sends.
            ForumSubCommentsStateV2.Hide -> ForumViewMoreSubCommentsV2(
                unreadCount = comment.subCommentsCount,
                articleAuthorAvatarUrl = articleAuthorAvatarUrl,
                articleAuthorReaction = comment.articleAuthorReaction,
                hasArticleAuthorReply = comment.hasArticleAuthorReply,
                onClick = {
                    onAction.invoke(
                        ForumCommentUiActionV2.ViewMoreSubComments(comment.commentId)
                    )
                }
            )

            ForumSubCommentsStateV2.Empty -> {}
        }
    }
}

/**
 * Draws an indented list of replies, or a placeholder row when the list is empty. A view-more row
 * is appended while unread replies remain. Both callers pass the main comment's id, so any reply
 * load requested from here is keyed to the parent comment, not to a reply.
 */
@Composable
private fun ForumSubCommentsV2(
    subComments: List<CommentV2>,
    mainCommentId: String,
    unreadSubCommentsCount: Int,
    articleAuthorMemberId: Long,
    articleAuthorAvatarUrl: String,
    articleAuthorReaction: ForumReactionTypeV2,
    hasArticleAuthorReply: Boolean,
    onAction: (ForumCommentUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(start = SUB_COMMENTS_START_PADDING.dp)
            .fillMaxWidth()
    ) {
        // An Expand state with no replies shows the placeholder instead of an empty gap. The other
        // caller only runs with a non-empty list, so only the expanded path can reach this branch.
        if (subComments.isEmpty()) {
            ForumEmptyVisibleSubCommentV2(
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
            )
        } else {
            // Each reply is checked on its own against the article author's member id, so the
            // author tag can appear on any mix of replies.
            subComments.forEach { subComment ->
                ForumSubCommentV2(
                    subComment = subComment,
                    isArticleAuthor = subComment.author.memberId == articleAuthorMemberId,
                    articleAuthorAvatarUrl = articleAuthorAvatarUrl,
                    onAction = onAction,
                    modifier = Modifier.testTagWithResourceId("sub_comment_view")
                )
            }
        }
        // Only a positive count shows the row. For example, the expanded preview has 3 replies and
        // unreadCount = 7, so "view more" with 7 appears below them, while 0 or a negative value
        // hides it.
        if (unreadSubCommentsCount > 0) {
            ForumViewMoreSubCommentsV2(
                unreadCount = unreadSubCommentsCount,
                articleAuthorAvatarUrl = articleAuthorAvatarUrl,
                articleAuthorReaction = articleAuthorReaction,
                hasArticleAuthorReply = hasArticleAuthorReply,
                onClick = { onAction.invoke(ForumCommentUiActionV2.ViewMoreSubComments(mainCommentId)) }
            )
        }
    }
}

/**
 * Reply layout. It uses a uniform 8.dp spacedBy gap instead of the main comment's 8/16/16 spacers,
 * and it omits isBestAnswer, so the author row's default of false means replies never show the
 * best-answer badge.
 */
@Composable
private fun ForumSubCommentV2(
    subComment: CommentV2,
    isArticleAuthor: Boolean,
    articleAuthorAvatarUrl: String,
    onAction: (ForumCommentUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ForumCommentAuthorAndMenuRowV2(
            comment = subComment,
            isArticleAuthor = isArticleAuthor,
            onAction = onAction,
            modifier = Modifier.padding(start = 12.dp, end = 16.dp)
        )
        ForumCommentContentV2(
            content = subComment.content,
            imageUrls = subComment.contentImages,
            onAction = onAction,
            modifier = Modifier.padding(start = 56.dp, end = 16.dp)
        )
        ForumCommentBottomRowV2(
            comment = subComment,
            articleAuthorAvatarUrl = articleAuthorAvatarUrl,
            onAction = onAction,
            modifier = Modifier.padding(start = 56.dp, end = 16.dp)
        )
    }
}

/**
 * Puts author details on the left and the overflow menu on the right. The weight(1f) on the
 * details takes all leftover width, which keeps the menu at the end even with a long author name.
 */
@Composable
private fun ForumCommentAuthorAndMenuRowV2(
    comment: CommentV2,
    isArticleAuthor: Boolean,
    isBestAnswer: Boolean = false,
    onAction: (ForumCommentUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ForumCommentAuthorInformationV2(
            author = comment.author,
            isArticleAuthor = isArticleAuthor,
            isBestAnswer = isBestAnswer,
            onAction = onAction,
            modifier = Modifier.weight(1f)
        )
        // The menu's entries depend only on comment.isFromUser: the viewer's own comments get
        // interactionsFromUser, and all others get interactionsToOthers.
        ForumInteractionDropDownMenuV2(
            modifier = Modifier.testTagWithResourceId("comment_more_image_view"),
            interactions = getDropDownMenuInteractions(isFromUser = comment.isFromUser),
            onClickInteraction = { interaction ->
                if (interaction is CommentInteractionV2) {
                    onAction.invoke(
                        ForumCommentUiActionV2.ClickMenuInteraction(
                            comment.index.toInt(),
                            comment,
                            interaction
                        )
                    )
                }
            }
        )
    }
}

/**
 * Author block: avatar, name with KOL marker, and a badge line of best answer, article-author tag
 * and level, in that order.
 */
@Composable
private fun ForumCommentAuthorInformationV2(
    author: AuthorV2,
    isArticleAuthor: Boolean,
    isBestAnswer: Boolean = false,
    onAction: (ForumCommentUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is clickable only when the author has a member id
        val enabled = author.memberId != 0L

        // clickable comes before size, so the tap target is the 36.dp avatar itself. A tap sends
        // both channelId and memberId, leaving the choice of which to use to the action handler.
        ForumAuthorAvatarV2(
            avatarUrl = author.avatarUrl,
            modifier = Modifier
                .clickable(
                    enabled = enabled,
                    onClick = {
                        onAction.invoke(
                            ForumCommentUiActionV2.ClickAuthorAvatar(
                                author.channelId,
                                author.memberId
                            )
                        )
                    }
                )
                .size(36.dp)
                .testTagWithResourceId("comment_author_avatar_view")
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // The KOL marker's click carries no author data; ClickKol is the same action for every
            // author.
            ForumAuthorNameWithKolV2(
                authorName = author.name,
                isKol = author.isKol,
                onClickKol = { onAction.invoke(ForumCommentUiActionV2.ClickKol) }
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badges appear independently, so one comment can show best answer, author tag
                // and level side by side, 6.dp apart.
                if (isBestAnswer) {
                    ForumBestAnswerBadgeV2()
                }
                if (isArticleAuthor) {
                    // Pill-shaped outline for the article-author tag. The 40.dp corner radius is
                    // larger than half the tag's height, which gives the tag fully round ends.
                    // Border and text share textAndIconTheme2.
                    Box(
                        modifier = Modifier
                            .border(
                                1.dp,
                                colorScheme.textAndIconTheme2,
                                RoundedCornerShape(40.dp)
                            )
                            .padding(
                                horizontal = 8.dp,
                                vertical = 2.dp
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(R.string.public_feature_feature_forumv2_reaction_author_tag),
                            color = colorScheme.textAndIconTheme2,
                            fontSize = 10.textDp,
                            fontWeight = FontWeight.W500,
                            lineHeight = 12.sp
                        )
                    }
                }
                // Level is drawn for every author, with no condition.
                ForumAuthorLevelV2(level = author.level)
            }
        }
    }
}

/**
 * Bottom action row: created time, then the reaction summary, the reply icon and the like/reaction
 * button, 16.dp apart. The reaction summary is weighted, so it absorbs the free width and pushes
 * the last two controls to the end.
 */
@Composable
private fun ForumCommentBottomRowV2(
    comment: CommentV2,
    articleAuthorAvatarUrl: String,
    onAction: (ForumCommentUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // createTime is passed as epoch milliseconds and formatting is left to ForumTimeTextV2.
        ForumTimeTextV2(
            timeInMillis = comment.createTime,
            modifier = Modifier.testTagWithResourceId("comment_created_time_textView")
        )
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Tapping the summary sends the comment id together with its whole reactions map, so
            // the detail action receives the counts already on screen. The article author's avatar
            // and reaction are passed in as well, for the summary to use.
            ForumReactionIconsWithCountV2(
                reactions = comment.reactions,
                reactionCount = comment.reactionCount,
                onClick = {
                    onAction.invoke(
                        ForumCommentUiActionV2.ClickReactionDetail(
                            comment.commentId,
                            comment.reactions
                        )
                    )
                },
                articleAuthorAvatarUrl = articleAuthorAvatarUrl,
                articleAuthorReaction = comment.articleAuthorReaction
            )
        }
        // Reply icon. A tap sends ClickReply with the comment id and the author's display name,
        // and the same path works for main comments and replies. The icon has no content
        // description and is tinted with the tertiary icon colour.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_comment_v2),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable(
                    onClick = {
                        onAction.invoke(
                            ForumCommentUiActionV2.ClickReply(
                                comment.commentId,
                                comment.author.name
                            )
                        )
                    }
                ),
            colorFilter = ColorFilter.tint(colorScheme.textAndIconTertiary)
        )
        // Two separate actions come from one control: a plain click sends ClickReaction(comment),
        // while a choice from the container's reaction selector sends SelectReaction with the
        // chosen type. The like button takes the modifier the container hands to its content
        // lambda, which is how the container's gesture handling reaches the button. Drop it and
        // the selector loses that hookup.
        ForumReactionSelectorContainerV2(
            onReactionSelected = { reactionType ->
                onAction.invoke(
                    ForumCommentUiActionV2.SelectReaction(
                        comment,
                        reactionType
                    )
                )
            },
            onClick = {
                onAction.invoke(
                    ForumCommentUiActionV2.ClickReaction(comment)
                )
            }
        ) { longPressGestureModifier ->
            ForumLikeWithReactionButtonV2(
                modifier = longPressGestureModifier,
                myReaction = comment.myReaction
            )
        }
    }
}

/**
 * Maps ownership to a fixed menu list; there is no per-comment customisation beyond the isFromUser
 * flag.
 */
private fun getDropDownMenuInteractions(isFromUser: Boolean): List<CommentInteractionV2> {
    return if (isFromUser) {
        CommentInteractionV2.interactionsFromUser
    } else {
        CommentInteractionV2.interactionsToOthers
    }
}

/**
 * Comment body: linkified text, then an image block only when there are image URLs.
 */
@Composable
private fun ForumCommentContentV2(
    content: String,
    imageUrls: List<String>,
    onAction: (ForumCommentUiActionV2) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Link taps become ClickLink with the value the text component reports, and which links
        // qualify is decided inside ForumWhiteListLinkifyTextV2.
        ForumWhiteListLinkifyTextV2(
            text = content,
            onClickLink = { onAction.invoke(ForumCommentUiActionV2.ClickLink(it)) },
            fontSize = 16.textDp
        )
        // With an empty list nothing is drawn, so no spacedBy gap is added below the text. A tap
        // sends ClickImage with the full URL list and the tapped index, not just one URL.
        if (imageUrls.isNotEmpty()) {
            ForumCommentImagesV2(
                imageUrls = imageUrls,
                onClickImage = { clickedIndex ->
                    onAction.invoke(ForumCommentUiActionV2.ClickImage(imageUrls, clickedIndex))
                }
            )
        }
    }
}

/**
 * Row that asks for more replies. It shows a short leader line, an optional article-author badge
 * with a dot separator, and the "view more" text formatted with unreadCount.
 */
@Composable
private fun ForumViewMoreSubCommentsV2(
    unreadCount: Int,
    articleAuthorAvatarUrl: String,
    articleAuthorReaction: ForumReactionTypeV2,
    hasArticleAuthorReply: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    // The badge needs both conditions. For example, the preview with hasArticleAuthorReply = true
    // and reaction LIKE shows it, while a NONE reaction or a false flag hides it even if the other
    // condition holds.
    val shouldShowAuthorBadge = hasArticleAuthorReply &&
        articleAuthorReaction != ForumReactionTypeV2.NONE
    // clickable comes before padding, so the whole full-width row, including the 56.dp start
    // inset, is the tap target.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(start = 56.dp, end = 12.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 24×1.dp filled box drawn as a horizontal leader line before the text; the hide row
        // repeats it.
        Box(
            modifier = Modifier
                .size(24.dp, 1.dp)
                .background(color = colorScheme.textAndIconTertiary)
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (shouldShowAuthorBadge) {
                ForumViewMoreAuthorBadgeV2(
                    avatarUrl = articleAuthorAvatarUrl,
                    reactionType = articleAuthorReaction,
                    borderColor = colorScheme.surfaceBackground1
                )
                // The dot separator is drawn only after a badge, so the text never begins with a
                // stray separator.
                Text(
                    text = "·",
                    color = colorScheme.textAndIconTertiary,
                    fontSize = 16.textDp,
                    fontWeight = FontWeight.Bold
                )
            }
            // The count fills the string resource's format argument; the tag string lets tests
            // find this text.
            Text(
                modifier = Modifier.testTagWithResourceId("comment_show_reply_textView"),
                text = stringResource(
                    R.string.public_feature_feature_forumv2_view_more_replies,
                    unreadCount
                ),
                color = colorScheme.textAndIconTertiary,
                fontSize = 14.textDp,
                fontWeight = FontWeight.Medium,
                letterSpacing = 0.4.sp
            )
        }
    }
}

/**
 * Article author's avatar with their reaction icon overlapping its lower-right corner. Drawn in a
 * fixed 26×24.dp box.
 */
@Composable
private fun ForumViewMoreAuthorBadgeV2(
    avatarUrl: String,
    reactionType: ForumReactionTypeV2,
    borderColor: Color,
    modifier: Modifier = Modifier
) {
    // Width of the ring around the reaction icon; it appears twice in the size below because it
    // surrounds the icon on both sides.
    val iconBorderWidth = 1.5.dp
    // 12 + 1.5 × 2 = 15.dp. The 20.dp avatar occupies x 2–22 and y 2–22, while the 15.dp reaction
    // anchored bottom-end covers x 11–26 and y 9–24, so the two overlap by design.
    val reactionSize = 12.dp + iconBorderWidth * 2
    Box(
        modifier = modifier.size(width = 26.dp, height = 24.dp)
    ) {
        ForumAuthorAvatarV2(
            avatarUrl = avatarUrl,
            modifier = Modifier
                .padding(start = 2.dp, top = 2.dp)
                .size(20.dp)
                .align(Alignment.TopStart),
            size = 100
        )
        // Clip, then fill with borderColor, then pad by 1.5.dp, then clip again. This draws the
        // 12.dp reaction icon inside a 1.5.dp ring of the card's background colour, so it looks
        // cut out of the avatar beneath it. Changing the order changes the ring or the clipping.
        Image(
            painter = forumReactionPainterV2(reactionType = reactionType),
            contentDescription = null,
            modifier = Modifier
                .size(reactionSize)
                .align(Alignment.BottomEnd)
                .clip(CircleShape)
                .background(color = borderColor, shape = CircleShape)
                .padding(iconBorderWidth)
                .clip(CircleShape)
        )
    }
}

/**
 * Collapse control shown under an expanded main comment. The caller attaches HideSubComments to
 * the click, and this composable only renders the leader line and text.
 */
@Composable
private fun ForumHideCommentsV2(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(start = 56.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(24.dp, 1.dp)
                .background(color = colorScheme.textAndIconTertiary)
        )
        Text(
            modifier = Modifier.testTagWithResourceId("comment_hide_reply_textView"),
            text = stringResource(R.string.public_feature_feature_forumv2_hide_replies),
            color = colorScheme.textAndIconTertiary,
            fontSize = 14.textDp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Placeholder for an expanded reply list with no visible entries: an icon and a secondary-colour
 * message, used only from ForumSubCommentsV2.
 */
@Composable
private fun ForumEmptyVisibleSubCommentV2(modifier: Modifier = Modifier) {
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(
                id = R.drawable.public_feature_feature_forumv2_invisible_user
            ),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.public_feature_feature_forumv2_already_hide_comment),
            color = colorScheme.textAndIconSecondary,
            fontSize = 14.textDp
        )
    }
}

/**
 * The four previews share one comment and vary only the footer state. Each passes
 * articleAuthorMemberId = 0 and an empty avatar URL.
 */
@Preview(showBackground = true)
@Composable
private fun ForumCommentV2EmptySubCommentsPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumCommentV2(
            modifier = Modifier.fillMaxWidth(),
            comment = getPreviewCommentV2(
                subCommentsState = ForumSubCommentsStateV2.Empty
            ),
            isReplying = false,
            myNewSubComments = emptyList(),
            articleAuthorMemberId = 0,
            articleAuthorAvatarUrl = "",
            onAction = {}
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun ForumCommentV2HideSubCommentsPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumCommentV2(
            modifier = Modifier.fillMaxWidth(),
            comment = getPreviewCommentV2(
                subCommentsCount = 10,
                subCommentsState = ForumSubCommentsStateV2.Hide
            ),
            isReplying = false,
            myNewSubComments = emptyList(),
            articleAuthorMemberId = 0,
            articleAuthorAvatarUrl = "",
            onAction = {}
        )
    }
}

/**
 * Sets both the author reply flag and a non-NONE reaction, the only preview that meets the
 * view-more badge condition.
 */
@Preview(showBackground = true)
@Composable
private fun ForumCommentV2HideSubCommentsWithAuthorReplyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumCommentV2(
            modifier = Modifier.fillMaxWidth(),
            comment = getPreviewCommentV2(
                subCommentsCount = 10,
                subCommentsState = ForumSubCommentsStateV2.Hide,
                articleAuthorReaction = ForumReactionTypeV2.LIKE,
                hasArticleAuthorReply = true
            ),
            isReplying = false,
            myNewSubComments = emptyList(),
            articleAuthorMemberId = 0,
            articleAuthorAvatarUrl = "",
            onAction = {}
        )
    }
}

/**
 * Expanded state with three replies and unreadCount = 7. This shows the reply list followed by its
 * own view-more row, while the Hide preview shows 10 from subCommentsCount.
 */
@Preview(showBackground = true)
@Composable
private fun ForumCommentV2ExpandedSubCommentsPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        ForumCommentV2(
            modifier = Modifier.fillMaxWidth(),
            comment = getPreviewCommentV2(
                subCommentsCount = 10,
                subCommentsState = ForumSubCommentsStateV2.Expand(
                    subComments = listOf(
                        getPreviewCommentV2(isSubComment = true),
                        getPreviewCommentV2(isSubComment = true),
                        getPreviewCommentV2(isSubComment = true)
                    ),
                    unreadCount = 7
                )
            ),
            isReplying = false,
            myNewSubComments = emptyList(),
            articleAuthorMemberId = 0,
            articleAuthorAvatarUrl = "",
            onAction = {}
        )
    }
}

/**
 * Builds fixed sample data for previews; only the footer-related fields are parameters. The
 * reactions map holds 10 + 2 = 12, matching reactionCount, and three empty image URLs make the
 * image block render. isSubComment is set on the replies in the expanded preview, but the layout
 * here does not read it.
 */
private fun getPreviewCommentV2(
    subCommentsCount: Int = 0,
    subCommentsState: ForumSubCommentsStateV2 = ForumSubCommentsStateV2.Empty,
    isSubComment: Boolean = false,
    articleAuthorReaction: ForumReactionTypeV2 = ForumReactionTypeV2.NONE,
    hasArticleAuthorReply: Boolean = false
): CommentV2 {
    return CommentV2(
        index = 0L,
        commentId = "111111-0",
        parentId = "111111",
        content = "一直抽換單！慢慢等吧慢慢等吧一直抽換單！慢慢等吧慢慢等吧",
        author = AuthorV2(
            name = "預覽作者",
            level = 16,
            isKol = true
        ),
        createTime = 1_723_651_200_000,
        contentImages = listOf("", "", ""),
        reactionCount = 12,
        isLiked = true,
        isFromUser = false,
        subCommentsCount = subCommentsCount,
        subCommentsState = subCommentsState,
        isSubComment = isSubComment,
        myReaction = ForumReactionTypeV2.LIKE,
        reactions = mapOf(
            ForumReactionTypeV2.LIKE to 10,
            ForumReactionTypeV2.LAUGH to 2
        ),
        likeCount = 12,
        articleAuthorReaction = articleAuthorReaction,
        hasArticleAuthorReply = hasArticleAuthorReply
    )
}
