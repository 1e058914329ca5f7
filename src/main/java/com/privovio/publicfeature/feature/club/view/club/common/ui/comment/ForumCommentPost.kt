/*
 * Renders one forum comment as a Compose row: an avatar on the left and, on the right, the
 * author's nickname with a more-actions icon, the comment text, at most one attached image and a
 * reaction bar. ForumCommentPost forwards every argument unchanged to ForumCommentPostContent,
 * which reads the comment's fields and the extension color scheme and reports every user action
 * only through the callbacks it receives. Apart from remembered derived values it keeps no state.
 * The reaction bar ranks the comment's reaction counts to pick two icons and maps the user's own
 * reaction to a position in the selector's list. Two previews show sample comments from
 * rememberTestForumComment in light and dark mode.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.indexk.ui.screen.forum.club.ForumActionSelectorContainer
import com.privovio.publicfeature.feature.club.view.club.club.getForumUserReactionTypes
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumCommentContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUserType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.forumReactionPainter
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getUserActionBy
import com.privovio.publicfeature.feature.club.view.club.common.funandext.getUserActionColorBy
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumCommentInformationContent
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumImage
import com.privovio.publicfeature.feature.club.view.club.common.ui.ForumProfileImage
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFE4E6EA
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.concurrent.TimeUnit

/**
 * Public entry point that passes each parameter straight through to ForumCommentPostContent; here
 * onReplyClick is required, whereas the content function accepts null for it.
 */
@Composable
fun ForumCommentPost(
    modifier: Modifier = Modifier,
    comment: ForumComment,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    paddingValues: PaddingValues = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
    profilePlaceHolderColorFilter: ColorFilter? = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
    profileWidth: Dp = 40.dp,
    onProfileClick: (() -> Unit)? = null,
    moreIconColorFilter: ColorFilter? = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
    loadImage: suspend (url: String) -> Drawable?,
    onPhotoClick: (url: String) -> Unit,
    onMoreClick: () -> Unit,
    onReactionSelect: (ForumReactionType) -> Unit,
    onReactionCancel: () -> Unit,
    onActionDetailClick: () -> Unit,
    onReplyClick: () -> Unit
) {
    ForumCommentPostContent(
        modifier = modifier,
        comment = comment,
        backgroundColor = backgroundColor,
        paddingValues = paddingValues,
        profilePlaceHolderColorFilter = profilePlaceHolderColorFilter,
        profileWidth = profileWidth,
        onProfileClick = onProfileClick,
        moreIconColorFilter = moreIconColorFilter,
        loadImage = loadImage,
        onPhotoClick = onPhotoClick,
        onMoreClick = onMoreClick,
        onReactionSelect = onReactionSelect,
        onReactionCancel = onReactionCancel,
        onActionDetailClick = onActionDetailClick,
        onReplyClick = onReplyClick
    )
}

/**
 * Lays out the comment and derives the reaction summary; every click goes out through a callback,
 * so the caller decides what reacting, replying or opening a photo actually does.
 */
@Composable
fun ForumCommentPostContent(
    modifier: Modifier = Modifier,
    comment: ForumComment,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    paddingValues: PaddingValues = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
    profilePlaceHolderColorFilter: ColorFilter? = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
    profileWidth: Dp = 40.dp,
    onProfileClick: (() -> Unit)? = null,
    moreIconColorFilter: ColorFilter? = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
    loadImage: suspend (url: String) -> Drawable?,
    onPhotoClick: (url: String) -> Unit,
    onMoreClick: () -> Unit,
    onReactionSelect: (ForumReactionType) -> Unit,
    onReactionCancel: () -> Unit,
    onActionDetailClick: () -> Unit,
    onReplyClick: (() -> Unit)? = null
) {
    // Read once at the top so every child uses the same scheme; the defaulted parameters read the
    // same CompositionLocal separately.
    val colorScheme = LocalExtensionColorScheme.current
    // The avatar and the text column are top-aligned with 8dp between them; backgroundColor is
    // applied before padding so the padded area is filled too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor)
            .padding(paddingValues),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 頭貼
        ForumProfileImage(
            modifier = Modifier
                .size(profileWidth)
                .run {
                    // A click handler is attached only when onProfileClick is given; with null the
                    // modifier is returned unchanged, so the avatar gets no click semantics or
                    // ripple at all.
                    onProfileClick?.let { lambda ->
                        clickable { lambda.invoke() }
                    } ?: this
                },
            profileUrl = comment.author.headImageUrl,
            filter = profilePlaceHolderColorFilter,
            loadImage = loadImage,
        )
        // 暱稱與文字內容
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // 暱稱、更多按鈕
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the nickname take all width left over by the icon, so a long
                // name is cut to one line instead of pushing the more-actions icon out of the row.
                Text(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 16.dp),
                    text = comment.author.nickName,
                    color = colorScheme.textAndIconSecondary,
                    fontSize = 14.sp,
                    maxLines = 1
                )
                // Pinned to the top of the row rather than centered, so it lines up with the first
                // line of the nickname.
                Image(
                    modifier = Modifier
                        .align(Alignment.Top)
                        .clickable { onMoreClick.invoke() },
                    imageVector = Icons.Default.MoreHoriz,
                    contentDescription = "Forum More Action",
                    colorFilter = moreIconColorFilter
                )
            }
            // Fixed 8dp gap between the header row and the comment text.
            Spacer(modifier = Modifier.height(8.dp))
            // The comment text has no line limit and grows the column to fit.
            Text(
                text = comment.content,
                color = colorScheme.textAndIconPrimary,
                fontSize = 17.sp
            )
            // Only the first media entry is shown and the rest are ignored; with an empty list
            // neither the image nor its spacer is composed.
            comment.media.firstOrNull()?.let { media ->
                val shape = RoundedCornerShape(8.dp)
                // Placed inside the let so the gap exists only when an image is shown.
                Spacer(modifier = Modifier.height(8.dp))
                // Height is capped at 200dp; border and background share the 8dp rounded shape,
                // and because clip comes before clickable the click ripple stays inside the
                // rounded corners.
                ForumImage(
                    modifier = Modifier
                        .sizeIn(maxHeight = 200.dp)
                        .border(1.dp, colorScheme.textAndIconSecondary, shape)
                        .background(ColorFFE4E6EA, shape)
                        .clip(shape)
                        .clickable { onPhotoClick.invoke(media.url) },
                    photo = media.url,
                    loadImage = loadImage
                )
            }
            // This 12dp gap always appears, with or without an image.
            Spacer(modifier = Modifier.height(12.dp))
            // Ranks reaction types by count: zero counts are dropped, the rest sorted descending
            // and cut to two. With LIKE 1, LAUGH 15, RICH 4, SHOCK 3 the list is LAUGH, RICH. The
            // result is remembered per comment value, so it is recomputed only when the comment
            // changes.
            val (firstReactionType, secondReactionType) = remember(comment) {
                // The pair built here carries the ranked list as first and an unused null as
                // second; the run block below reads only first.
                comment.reactions.toList()
                    .asSequence()
                    .filter { entry ->
                        entry.second != 0
                    }
                    .sortedByDescending { entry ->
                        entry.second
                    }
                    .map { entry ->
                        entry.first
                    }
                    .take(2)
                    .toList() to null
            }.run {
                // getOrNull gives null for a missing rank, so a comment with one or no non-zero
                // reactions yields one or two null types, and no painter is built for them.
                Pair(first.getOrNull(0), first.getOrNull(1))
            }
            // Recomputed on every recomposition from the user's own reaction; both values go to
            // the information row below.
            val userAction = getUserActionBy(comment.myReaction)
            val userActionColor = getUserActionColorBy(comment.myReaction)
            // Remembered with no key, so the list is built once for as long as this composable
            // stays in the composition.
            val reactionTypes = remember { getForumUserReactionTypes() }
            // NONE maps to null, meaning no reaction is selected; any other reaction maps to its
            // position in reactionTypes. Keying on the ordinal reruns the lookup only when the
            // user's reaction changes.
            val selectIndexByNullable: Int? = remember(comment.myReaction.ordinal) {
                if (comment.myReaction == ForumReactionType.NONE) null else reactionTypes.indexOf(
                    comment.myReaction
                )
            }
            // The selector receives the reaction list and the selected position, passes choices
            // and cancellations straight to the caller's callbacks, gets an empty bottom slot, and
            // hands a modifier to the information content through userActionModifier.
            ForumActionSelectorContainer(
                userReactionTypes = reactionTypes,
                selectedAction = selectIndexByNullable,
                onReactionSelect = { forumReactionType ->
                    onReactionSelect.invoke(forumReactionType)
                },
                onReactionCancel = { onReactionCancel.invoke() },
                selectorBottomContent = { _, _ -> },
                content = { userActionModifier ->
                    // 回應小圖、回應大圖、數量、已回應
                    ForumCommentInformationContent(
                        responseIconSmall = firstReactionType?.let { forumReactionPainter(it) },
                        responseIconLarge = secondReactionType?.let { forumReactionPainter(it) },
                        createdTime = comment.createdTime,
                        updatedTime = comment.updatedTime,
                        responseCount = comment.reactionCount,
                        responseMessage = userAction,
                        responseMessageColor = userActionColor,
                        userActionModifier = userActionModifier,
                        displayChartAction = comment.isNest.not(),
                        onInformationClick = {
                            onActionDetailClick.invoke()
                        },
                        onReplyClick = onReplyClick
                    )
                }
            )
        }
    }
}

/**
 * Two previews at 412dp width, one in light mode and one in dark mode, both without a preview
 * background.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, showBackground = false, widthDp = 412)
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = false, widthDp = 412)
@Composable
private fun ForumCommentPostPreview() {
    // The theme wrapper supplies LocalExtensionColorScheme, which the defaults and the explicit
    // color filters below read.
    PublicFeatureTheme(themeType = publicFeatureThemeType) {
        // Scrollable so both sample comments fit even when the preview is shorter than their
        // combined height.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState())
        ) {
            // One timestamp shared by both samples, so both report the same creation time, 45
            // minutes before this moment.
            val currentTime = System.currentTimeMillis()
            // Each call site has its own remember slot, so comment1 and comment2 are separate
            // instances built from the same data.
            val comment1 = rememberTestForumComment(currentTime = currentTime)
            val comment2 = rememberTestForumComment(currentTime = currentTime)
            // The preview passes explicitly the same color filters the defaults would give; the
            // image loader returns null, so no photo or avatar image is ever loaded.
            ForumCommentPost(
                comment = comment1,
                profilePlaceHolderColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
                moreIconColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
                loadImage = { _ -> null },
                onPhotoClick = { _ -> },
                onActionDetailClick = {},
                onMoreClick = {},
                onReplyClick = {},
                onReactionCancel = {},
                onReactionSelect = {}
            )
            // Small gap so the two sample rows stay visually apart.
            Spacer(modifier = Modifier.height(4.dp))
            ForumCommentPost(
                comment = comment2,
                profilePlaceHolderColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconSecondary),
                moreIconColorFilter = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
                loadImage = { _ -> null },
                onPhotoClick = { _ -> },
                onActionDetailClick = {},
                onMoreClick = {},
                onReplyClick = {},
                onReactionCancel = {
                },
                onReactionSelect = {
                }
            )
        }
    }
}

/**
 * Builds a fixed sample comment for previews. remember has no key, so the currentTime seen in the
 * first composition is kept and later values are ignored.
 */
@Composable
internal fun rememberTestForumComment(currentTime: Long) = remember {
    // With these counts the ranking above shows LAUGH and RICH. reactionCount is set independently
    // of the reactions map, so the displayed count and the icons come from different fields.
    // myReaction NONE leaves the selector with nothing selected.
    ForumComment(
        id = "0",
        parentId = "0",
        author = ForumUser(
            0L,
            "回覆者1",
            0L,
            0,
            "",
            0,
            "",
            false,
            ForumRelation.NONE,
            ForumUserType.USER,
            false
        ),
        content = "你各位啊！昨天叫你們all in不聽",
        createdTime = currentTime - TimeUnit.MINUTES.toMillis(45),
        updatedTime = 0L,
        media = listOf(
            ForumMedia(
                contentType = ForumMediaType.IMAGE,
                url = "https://images.example/attachment/post/1668960000/929fed78-5fc5-4e9a-89a9-88db686e6242.jpg"
            ),

            ),
        myReaction = ForumReactionType.NONE,
        reactions = mapOf(
            ForumReactionType.LIKE to 1,
            ForumReactionType.LAUGH to 15,
            ForumReactionType.RICH to 4,
            ForumReactionType.SHOCK to 3
        ),
        isReported = false,
        reactionCount = 1,
        commentCount = 0,
        state = ForumCommentContentState.NONE
    )
}
