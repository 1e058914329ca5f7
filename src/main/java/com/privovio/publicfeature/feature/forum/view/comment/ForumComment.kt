/*
 * Draws one forum comment block in Compose: the main comment, then the loaded sub-comments if the
 * thread is expanded, then the user's own newly posted replies. Every tap becomes a
 * ForumCommentUiAction passed up through the single onAction callback. Nothing here changes state.
 * Expanding, hiding, liking or replying only alters the screen once the caller supplies a new
 * Comment or new arguments. The Comment's subCommentsState drives both the toggle row under the
 * main comment and whether the loaded sub-comment list is drawn. Private preview composables at
 * the end build sample comments for each state.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.model.article.Author
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.model.interaction.CommentInteraction
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState
import com.privovio.publicfeature.feature.forum.view.common.author.ForumAuthorAvatar
import com.privovio.publicfeature.feature.forum.view.common.author.ForumAuthorLevel
import com.privovio.publicfeature.feature.forum.view.common.author.ForumAuthorNameWithKol
import com.privovio.publicfeature.feature.forum.view.common.interaction.ForumInteractionDropDownMenu
import com.privovio.publicfeature.feature.forum.view.common.interaction.ForumLikeButton
import com.privovio.publicfeature.feature.forum.view.common.interaction.rememberLikeButtonLayoutCoordinates
import com.privovio.publicfeature.feature.forum.view.common.text.ForumTimeText
import com.privovio.publicfeature.feature.forum.view.common.text.ForumWhiteListLinkifyText
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1B1B1B
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF757575
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFBDBDBD

/**
 * Evaluates to 44dp. Sub-comment rows add their own 12dp start padding on the author row, so a
 * sub-comment avatar starts at 44 + 12 = 56dp. That lines it up with the 56dp indent used for the
 * main comment's content and time. Sub-comment content then sits at 44 + 56 = 100dp.
 */
private const val SUB_COMMENTS_START_PADDING: Int = 56 - 12

/**
 * 留言
 *
 * @param comment 留言內容
 * @param modifier
 */
@Composable
fun ForumComment(
    comment: Comment,
    isReplying: Boolean,
    myNewSubComments: List<Comment>,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The dark background sits on the outer column, so it spans the main comment, the expanded
    // sub-comments and the user's new replies alike.
    Column(
        modifier = modifier
            .background(color = ColorFF1B1B1B)
    ) {
        // The state is passed both inside comment and as a separate argument. The main comment
        // uses it only to choose which toggle row to draw beneath itself.
        ForumMainComment(
            modifier = Modifier.testTagWithResourceId("main_comment_view"),
            comment = comment,
            subCommentsState = comment.subCommentsState,
            isReplying = isReplying,
            onAction = onAction,
        )
        // Only Expand draws the loaded sub-comments here. Empty and Hide draw nothing at this
        // point; the Hide state's "view more" row is drawn inside ForumMainComment instead.
        when (val state = comment.subCommentsState) {
            is ForumSubCommentsState.Expand -> {
                ForumSubComments(
                    subComments = state.subComments,
                    mainCommentId = comment.commentId,
                    unreadSubCommentsCount = state.unreadCount,
                    onAction = onAction
                )
            }
            else -> { }
        }
        // The user's own new replies show whatever the sub-comment state is, even when it is Hide
        // or Empty, and always below any expanded list. The isNotEmpty guard matters because
        // ForumSubComments shows the hidden-comment placeholder for an empty list. Passing 0 as
        // the unread count keeps a second "view more" row from appearing.
        if (myNewSubComments.isNotEmpty()) {
            ForumSubComments(
                subComments = myNewSubComments,
                mainCommentId = comment.commentId,
                unreadSubCommentsCount = 0,
                onAction = onAction
            )
        }
    }
}

@Composable
private fun ForumMainComment(
    comment: Comment,
    subCommentsState: ForumSubCommentsState,
    isReplying: Boolean,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The order of modifiers matters: the replying highlight is added before padding(top = 16.dp),
    // so it also covers the top padding. Using run keeps the chain intact whether or not the
    // background is added.
    Column(
        modifier = modifier
            .run {
                if (isReplying) {
                    background(color = ColorFF333333)
                } else {
                    this
                }
            }
            .fillMaxWidth()
            .padding(top = 16.dp)
    ) {
        ForumCommentAuthorAndInteractionRow(
            modifier = Modifier.padding(start = 12.dp, end = 16.dp),
            comment = comment,
            onAction = onAction
        )
        Spacer(modifier = Modifier.height(8.dp))
        ForumCommentContent(
            modifier = Modifier.padding(start = 56.dp, end = 16.dp),
            content = comment.content,
            imageUrls = comment.contentImages,
            onAction = onAction
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The reply action carries the comment id and the author's name, so the caller knows which
        // comment is being replied to and whose name to show.
        ForumCommentTimeAndReply(
            modifier = Modifier.padding(start = 56.dp),
            timeInMillis = comment.createTime,
            onClickReply = {
                onAction.invoke(
                    ForumCommentUiAction.ClickReply(
                        comment.commentId,
                        comment.author.name
                    )
                )
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Picks the toggle row from the state. Empty shows nothing, Hide offers to load
        // sub-comments, and Expand offers to collapse them.
        when (subCommentsState) {
            ForumSubCommentsState.Empty -> {
                /** 無子留言 */
            }

            // In the Hide state the number shown is comment.subCommentsCount, the comment's total
            // sub-comment count. For example, the Hide preview with subCommentsCount = 5 shows 5.
            ForumSubCommentsState.Hide -> {
                ForumViewMoreSubComments(
                    unreadCount = comment.subCommentsCount,
                    onClick = {
                        onAction.invoke(
                            ForumCommentUiAction.ViewMoreSubComments(
                                mainCommentId = comment.commentId
                            )
                        )
                    }
                )
            }

            is ForumSubCommentsState.Expand -> {
                ForumHideComments(
                    onClick = {
                        onAction.invoke(
                            ForumCommentUiAction.HideSubComments(
                                mainCommentId = comment.commentId
                            )
                        )
                    }
                )
            }
        }
    }
}

@Composable
private fun ForumSubComments(
    subComments: List<Comment>,
    mainCommentId: String,
    unreadSubCommentsCount: Int,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 44dp start padding applies to every row in this column, including the placeholder and
    // the "view more" row, which add their own padding on top.
    Column(
        modifier = modifier
            .padding(start = SUB_COMMENTS_START_PADDING.dp)
            .fillMaxWidth(),
    ) {
        // An empty list draws a single placeholder row instead of nothing. For example,
        // Expand(emptyList(), unreadCount = 3) renders the placeholder followed by a "view more"
        // row showing 3.
        when {
            // 有可見子留言
            subComments.isNotEmpty() -> {
                for (element in subComments) {
                    ForumSubComment(
                        subComment = element,
                        onAction = onAction,
                        modifier = Modifier.testTagWithResourceId("sub_comment_view")
                    )
                }
            }
            // 無可見子留言
            else -> {
                ForumEmptyVisibleSubComment(
                    modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                )
            }
        }
        // The trailing "view more" row sends the same ViewMoreSubComments action as the Hide-state
        // row, tagged with the main comment's id. It appears only when the unread count is
        // positive.
        if (unreadSubCommentsCount > 0) {
            ForumViewMoreSubComments(
                unreadCount = unreadSubCommentsCount,
                onClick = {
                    onAction.invoke(
                        ForumCommentUiAction.ViewMoreSubComments(
                            mainCommentId = mainCommentId
                        )
                    )
                }
            )
        }
    }
}

@Composable
private fun ForumSubComment(
    subComment: Comment,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Sub-comments space their parts with spacedBy(8.dp) instead of explicit spacers. They show
    // only a time stamp, with no reply link, so no ClickReply action comes from a sub-comment row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        ForumCommentAuthorAndInteractionRow(
            modifier = Modifier.padding(start = 12.dp, end = 16.dp),
            comment = subComment,
            onAction = onAction
        )
        ForumCommentContent(
            modifier = Modifier.padding(start = 56.dp, end = 16.dp),
            content = subComment.content,
            imageUrls = subComment.contentImages,
            onAction = onAction
        )
        ForumTimeText(
            modifier = Modifier.padding(start = 56.dp),
            timeInMillis = subComment.createTime,
        )
    }
}

@Composable
private fun ForumCommentAuthorAndInteractionRow(
    comment: Comment,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pins the author block to the start and the like and menu controls to the end of
    // the full-width row.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        ForumCommentAuthorInformation(
            author = comment.author,
            onAction = onAction
        )
        ForumCommentInteractionBlock(
            comment = comment,
            onAction = onAction
        )
    }
}

@Composable
private fun ForumCommentAuthorInformation(
    author: Author,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The avatar tap is enabled only when memberId is not 0L, so an author with a zero member id
    // cannot be opened. clickable comes before size(36.dp), so the tap area is exactly the 36dp
    // avatar. The tap sends both the channel id and the member id.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        /** 頭像 */
        ForumAuthorAvatar(
            modifier = Modifier
                .clickable(
                    enabled = author.memberId != 0L,
                    onClick = {
                        onAction.invoke(
                            ForumCommentUiAction.ClickAuthorAvatar(
                                authorChannelId = author.channelId,
                                authorMemberId = author.memberId
                            )
                        )
                    }
                )
                .size(36.dp)
                .testTagWithResourceId("comment_author_avatar_view"),
            avatarUrl = author.avatarUrl,
        )
        /** 名字、等級 */
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A tap on the KOL mark sends the parameterless ClickKol action, so the caller gets no
            // author detail with it.
            ForumAuthorNameWithKol(
                authorName = author.name,
                isKol = author.isKol,
                onClickKol = {
                    onAction.invoke(ForumCommentUiAction.ClickKol)
                }
            )
            // The level is passed through unchanged; the preview author uses 16.
            ForumAuthorLevel(
                level = author.level
            )
        }
    }
}

@Composable
private fun ForumCommentInteractionBlock(
    comment: Comment,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Holds the like button's last layout coordinates. They are written by onGloballyPositioned
    // below and read when the button is clicked.
    val likeButtonLayoutCoordinates = rememberLikeButtonLayoutCoordinates()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A like is sent only once the button has been laid out at least once. While the holder is
        // still null, a click sends nothing. The position is read at click time, so it reflects
        // where the button sits at that moment, for example after scrolling.
        ForumLikeButton(
            isLike = comment.isLiked,
            likeCount = comment.likeCount,
            onClick = {
                likeButtonLayoutCoordinates.value?.let {
                    onAction.invoke(
                        ForumCommentUiAction.ClickLike(
                            comment = comment,
                            positionInRoot = it.positionInRoot()
                        )
                    )
                }
            },
            modifier = Modifier.onGloballyPositioned {
                // Runs after each layout pass, keeping the stored coordinates current for the next
                // click.
                likeButtonLayoutCoordinates.value = it
            }
        )
        // Own comments and other people's comments get different menu entries, chosen by
        // isFromUser.
        val list = getDropDownMenuInteractions(isFromUser = comment.isFromUser)
        // Menu items that are not CommentInteraction are ignored. For the rest, the action carries
        // the comment, its index converted from Long with toInt(), and the chosen interaction.
        ForumInteractionDropDownMenu(
            modifier = Modifier.testTagWithResourceId("comment_more_image_view"),
            interactions = list,
            onClickInteraction = {
                if (it is CommentInteraction) {
                    onAction.invoke(
                        ForumCommentUiAction.ClickMenuInteraction(
                            index = comment.index.toInt(),
                            comment = comment,
                            interaction = it
                        )
                    )
                }
            }
        )
    }
}

/**
 * Returns the menu list for the user's own comments when isFromUser is true, and the list for
 * others' comments otherwise.
 */
private fun getDropDownMenuInteractions(isFromUser: Boolean): List<CommentInteraction> {
    return if (isFromUser) {
        CommentInteraction.getInteractionsFromUser()
    } else {
        CommentInteraction.getInteractionsToOthers()
    }
}

@Composable
private fun ForumCommentContent(
    content: String,
    imageUrls: List<String>,
    onAction: (ForumCommentUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Links in the text that the whitelist-linkify text reports as clicked are forwarded as
        // ClickLink with the url it supplies.
        ForumWhiteListLinkifyText(
            text = content,
            onClickLink = {
                onAction.invoke(ForumCommentUiAction.ClickLink(url = it))
            },
            fontSize = 16.sp
        )
        // Images are drawn only when the list is non-empty. A tap sends the whole image list plus
        // the index reported by ForumCommentImages, so the receiver gets every image, not just the
        // tapped one.
        if (imageUrls.isNotEmpty()) {
            ForumCommentImages(
                imageUrls = imageUrls,
                onClickImage = { index ->
                    onAction.invoke(
                        ForumCommentUiAction.ClickImage(
                            images = imageUrls,
                            index = index
                        )
                    )
                }
            )
        }
    }
}

@Composable
private fun ForumCommentTimeAndReply(
    timeInMillis: Long,
    onClickReply: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The time and the reply label sit side by side from the start, centred vertically and
    // separated by a fixed 20dp gap.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ForumTimeText(
            timeInMillis = timeInMillis,
            modifier = Modifier.testTagWithResourceId("comment_created_time_textView")
        )
        Spacer(modifier = Modifier.width(20.dp))
        // Only the text itself is clickable, so the tap area for replying is just the label.
        Text(
            modifier = Modifier
                .clickable(onClick = onClickReply)
                .testTagWithResourceId("comment_reply_textView"),
            text = stringResource(id = R.string.public_feature_feature_forum_reply),
            color = ColorFF757575,
            fontSize = 14.sp,
        )
    }
}

@Composable
private fun ForumViewMoreSubComments(
    unreadCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clickable comes before padding, so the whole full-width row is tappable, including the 56dp
    // indent and the 16dp bottom padding.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(start = 56.dp, end = 16.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 24 by 1 dp grey line drawn before the text as a leading rule.
        Box(
            modifier = Modifier
                .size(width = 24.dp, height = 1.dp)
                .background(color = ColorFF999999)
        )
        // The count is placed straight into the text, so 3 shows as "查看其他 3 則回覆".
        Text(
            modifier = Modifier.testTagWithResourceId("comment_show_reply_textView"),
            text = "查看其他 $unreadCount 則回覆",
            color = ColorFF999999,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun ForumHideComments(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Laid out exactly like the "view more" row, with the same padding, rule and colour; only the
    // text, the test tag and the action differ.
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
                .size(width = 24.dp, height = 1.dp)
                .background(color = ColorFF999999)
        )
        Text(
            modifier = Modifier.testTagWithResourceId("comment_hide_reply_textView"),
            text = stringResource(id = R.string.public_feature_feature_forum_hide_comments),
            color = ColorFF999999,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun ForumEmptyVisibleSubComment(
    modifier: Modifier = Modifier
) {
    // The placeholder shown when an expanded thread has no visible sub-comments: an icon followed
    // by the hidden-comment text.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forum_invisible_user),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.public_feature_feature_forum_already_hide_comment),
            color = ColorFFBDBDBD,
            fontSize = 14.sp,
        )
    }
}

/**
 * A sample comment with the default Empty state and no new replies, so only the main comment and
 * no toggle row appear.
 */
@Composable
private fun ForumCommentWithEmptySubCommentsPreview() {
    PublicFeatureTheme {
        ForumComment(
            comment = getPreviewComment(),
            isReplying = false,
            myNewSubComments = emptyList(),
            onAction = {}
        )
    }
}

/**
 * A collapsed thread: the Hide state with subCommentsCount = 5 shows a "view more" row with the
 * count 5.
 */
@Composable
private fun ForumCommentWithHideSubCommentsPreview() {
    PublicFeatureTheme {
        ForumComment(
            comment = getPreviewComment(
                subCommentsCount = 5,
                subCommentsState = ForumSubCommentsState.Hide
            ),
            isReplying = false,
            myNewSubComments = emptyList(),
            onAction = {}
        )
    }
}

/**
 * Renders the main comment with a hide row, three loaded sub-comments, a "view more" row for the 3
 * unread, then three more rows from myNewSubComments.
 */
@Composable
private fun ForumCommentWithExpandedSubCommentsPreview() {
    PublicFeatureTheme {
        val subComments = listOf<Comment>(
            getPreviewComment(),
            getPreviewComment(),
            getPreviewComment()
        )
        val myNewSubComments = listOf<Comment>(
            getPreviewComment(),
            getPreviewComment(),
            getPreviewComment()
        )
        ForumComment(
            comment = getPreviewComment(
                subCommentsCount = 6,
                subCommentsState = ForumSubCommentsState.Expand(subComments, unreadCount = 3),
            ),
            isReplying = false,
            myNewSubComments = myNewSubComments,
            onAction = {}
        )
    }
}

/**
 * An expanded thread with no visible sub-comments. It shows the hidden-comment placeholder, then a
 * "view more" row with the count 3.
 */
@Composable
private fun ForumCommentWithExpandedEmptyVisibleSubCommentsPreview() {
    PublicFeatureTheme {
        ForumComment(
            comment = getPreviewComment(
                subCommentsCount = 3,
                subCommentsState = ForumSubCommentsState.Expand(emptyList(), unreadCount = 3),
            ),
            isReplying = false,
            myNewSubComments = emptyList(),
            onAction = {}
        )
    }
}

/**
 * Shows the main comment with the ColorFF333333 highlight that isReplying adds.
 */
@Composable
private fun ForumCommentIsReplyingPreview() {
    PublicFeatureTheme {
        ForumComment(
            comment = getPreviewComment(),
            isReplying = true,
            myNewSubComments = emptyList(),
            onAction = {}
        )
    }
}

/**
 * The user's new replies appear under the main comment even though its state is Empty and no
 * toggle row is drawn.
 */
@Composable
private fun ForumCommentHasMyNewCommentPreview() {
    PublicFeatureTheme {
        val myNewSubComments = listOf<Comment>(
            getPreviewComment(),
            getPreviewComment(),
            getPreviewComment()
        )
        ForumComment(
            comment = getPreviewComment(),
            isReplying = false,
            myNewSubComments = myNewSubComments,
            onAction = {}
        )
    }
}

/**
 * Builds a sample Comment. Only the sub-comment count, the state and isSubComment vary, so every
 * call gives the same commentId, and lists built from it hold duplicate ids.
 */
private fun getPreviewComment(
    subCommentsCount: Int = 0,
    subCommentsState: ForumSubCommentsState = ForumSubCommentsState.Empty,
    isSubComment: Boolean = false
): Comment {
    return Comment(
        index = 0L,
        parentId = "111111",
        commentId = "111111-0",
        content = "一直抽換單！慢慢等吧慢慢等吧一直抽換單！慢慢等吧慢慢等吧一直抽換單！慢慢等吧慢慢等吧",
        author = Author(
            name = "範例會員",
            level = 16,
            isKol = true
        ),
        createTime = 1723651200000L,
        contentImages = listOf("", "", ""),
        likeCount = 12,
        isLiked = true,
        isFromUser = false,
        subCommentsCount = subCommentsCount,
        subCommentsState = subCommentsState,
        isSubComment = isSubComment,
    )
}
