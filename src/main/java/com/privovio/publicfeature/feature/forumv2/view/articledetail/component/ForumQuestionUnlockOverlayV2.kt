/*
 * Renders a locked-comments panel for a forum question: when there are comments, they are drawn
 * blurred as an inert preview, a tinted scrim is stacked above them, and a message with an unlock
 * button sits on top. Children of the host Box are drawn in declaration order, so the preview is
 * lowest, the scrim covers it and the text column is topmost. The scrim and the button both invoke
 * the same onClickUnlock callback, with indication turned off. Two preview functions render the
 * populated and the empty state inside the theme.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.model.article.CommentV2
import com.privovio.publicfeature.feature.forumv2.view.comment.ForumCommentV2
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/** Minimum height of the overlay host. */
private val UnlockOverlayMinHeight = 272.dp

/** Distance from the top of the host to the overlay's text block. */
private val UnlockOverlayTopPadding = 80.dp

/**
 * Start and end inset of the text block, so a long message wraps 16.dp inside each edge of the
 * host.
 */
private val UnlockOverlayHorizontalPadding = 16.dp

/**
 * Blur radius applied to the whole comment preview column, so the rows' text is smeared rather
 * than readable.
 */
private val UnlockOverlayBlurRadius = 4.dp

/** `#662A2A2A` — semi-transparent dark scrim laid over the blurred comments. */
private val UnlockOverlayTint = Color(0x662A2A2A)

/**
 * Unlock overlay for a question's comments: the comments are shown blurred under a scrim, with a centered
 * message and an unlock button on top. The host is at least [UnlockOverlayMinHeight] tall.
 *
 * The message depends on whether the comment list is empty — see
 * [R.string.public_feature_feature_forumv2_unlock_overlay_message] vs
 * [R.string.public_feature_feature_forumv2_no_comments].
 *
 * Tapping the scrim or the button calls [onClickUnlock].
 *
 * @param comments Comments to preview blurred. Empty ⇒ no-comment message.
 * @param articleAuthorMemberId Forwarded to each comment row.
 * @param articleAuthorAvatarUrl Forwarded to each comment row.
 * @param onClickUnlock Tap handler.
 */
@Composable
fun ForumQuestionUnlockOverlayV2(
    comments: List<CommentV2>,
    articleAuthorMemberId: Long,
    articleAuthorAvatarUrl: String,
    onClickUnlock: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The host background, the text, the icon tint and the button fill all take their colors from
    // this local, so the overlay follows whichever theme wraps it.
    val extensionColorScheme = LocalExtensionColorScheme.current
    // Remembered so the same interaction source survives recompositions; it is passed to the
    // scrim's clickable below.
    val textInteractionSource = remember { MutableInteractionSource() }
    // Kept separate from the scrim's source, so presses on the button and on the scrim are tracked
    // on different streams.
    val buttonInteractionSource = remember { MutableInteractionSource() }
    // Host height is the larger of 272.dp and its tallest sized child (the comment column, or
    // 80.dp plus the text column), so a long comment list grows the host; clipToBounds keeps all
    // drawing, blur spread included, inside those bounds.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = UnlockOverlayMinHeight)
            .background(extensionColorScheme.surfaceBackground1)
            .clipToBounds()
    ) {
        // Blurred preview of the comments.
        if (comments.isNotEmpty()) {
            // Not composed at all for an empty list, leaving only the background, scrim and
            // message inside the 272.dp minimum host.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .blur(UnlockOverlayBlurRadius)
            ) {
                // One row per comment in list order; nothing here limits the count, so the host's
                // height follows the full list.
                for (comment in comments) {
                    // The best-answer flag comes from each comment itself.
                    val isBestAnswer = comment.isBestAnswer
                    // Inert preview: not replying, no new sub comments, and a no-op action handler.
                    ForumCommentV2(
                        comment = comment,
                        isReplying = false,
                        myNewSubComments = emptyList(),
                        articleAuthorMemberId = articleAuthorMemberId,
                        articleAuthorAvatarUrl = articleAuthorAvatarUrl,
                        onAction = {},
                        isBestAnswer = isBestAnswer
                    )
                }
            }
        }

        // Scrim over the whole host; tapping anywhere on it unlocks.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(UnlockOverlayTint)
                .clickable(
                    interactionSource = textInteractionSource,
                    indication = null,
                    onClick = onClickUnlock
                )
        )

        // Centered text block, offset 80.dp from the top.
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(
                    start = UnlockOverlayHorizontalPadding,
                    top = UnlockOverlayTopPadding,
                    end = UnlockOverlayHorizontalPadding
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Example: an empty list picks the no-comments text, while two comments pick the
            // unlock message; this is the same isNotEmpty test that gates the blurred preview, so
            // the message always matches whether a preview is shown.
            val messageRes = if (comments.isNotEmpty()) {
                R.string.public_feature_feature_forumv2_unlock_overlay_message
            } else {
                R.string.public_feature_feature_forumv2_no_comments
            }
            // Line height is one and a half times the font size, and centered alignment keeps
            // wrapped lines balanced under the 16.dp side insets.
            Text(
                text = stringResource(id = messageRes),
                color = extensionColorScheme.textAndIconButtonActive,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 1.5.em
            )
            // Unlock button below the message.
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .background(
                        color = extensionColorScheme.buttonPrimary,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .clickable(
                        interactionSource = buttonInteractionSource,
                        indication = null,
                        onClick = onClickUnlock
                    )
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Lock icon with a null content description, so accessibility services read only
                // the button label next to it.
                Icon(
                    painter = painterResource(id = R.drawable.public_feature_feature_forumv2_lock),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = extensionColorScheme.textAndIconButtonActive
                )
                // The 8.dp start padding separates the label from the 20.dp icon inside the
                // button's 12.dp by 8.dp inner padding.
                Text(
                    text = stringResource(id = R.string.public_feature_feature_forumv2_unlock_button),
                    modifier = Modifier.padding(start = 8.dp),
                    color = extensionColorScheme.textAndIconButtonActive,
                    fontSize = 18.textDp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Preview of the populated state: two comments built from CommentV2.EMPTY, so both the blurred
 * rows and the unlock message appear.
 */
@Preview
@Composable
private fun ForumQuestionUnlockOverlayWithCommentsPreview() {
    // Shared author for both sample comments; fields not passed keep AuthorV2's defaults.
    val author = AuthorV2(channelId = 1L, memberId = 1L, name = "籌Ｋ鐵粉", level = 16, isKol = true)
    // The wrapping theme provides LocalExtensionColorScheme, which the overlay reads for all of
    // its colors.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Only id, content and author are overridden; every other comment field comes from
        // CommentV2.EMPTY, including the best-answer flag read per row.
        val comments = listOf(
            CommentV2.EMPTY.copy(
                commentId = "1",
                content = "一直抽換單！慢慢等吧慢慢等吧一直抽換單！",
                author = author
            ),
            CommentV2.EMPTY.copy(
                commentId = "2",
                content = "第二筆留言內容，作為模糊預覽使用。",
                author = author
            )
        )
        // The article author arguments are taken from the sample author's channelId and avatarUrl
        // and are forwarded unchanged to each comment row.
        ForumQuestionUnlockOverlayV2(
            comments = comments,
            articleAuthorMemberId = author.channelId,
            articleAuthorAvatarUrl = author.avatarUrl,
            onClickUnlock = {}
        )
    }
}

/**
 * Preview of the empty state, showing the no-comments message and the button over the scrim with
 * no blurred rows.
 */
@Preview
@Composable
private fun ForumQuestionUnlockOverlayNoCommentsPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // With an empty list no comment row is built, so the author arguments are never read in
        // this preview.
        ForumQuestionUnlockOverlayV2(
            comments = emptyList(),
            articleAuthorMemberId = 1L,
            articleAuthorAvatarUrl = "",
            onClickUnlock = {}
        )
    }
}
