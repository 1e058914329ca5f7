/*
 * Draws one nested reply under a comment by handing every argument to ForumCommentPostContent, so
 * layout, image loading and reaction handling all live there. Only the defaults differ: a 64dp
 * start padding indents the reply, the avatar is 36dp, the background is surfacePrimary, and the
 * avatar placeholder and more icon get tints from LocalExtensionColorScheme. Those defaults are
 * read from LocalExtensionColorScheme.current when the function is called, so changing the theme
 * changes them unless the caller passes its own values. Click and reaction events travel straight
 * back to the caller through the given callbacks, and no state is kept here.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import android.graphics.drawable.Drawable
import android.util.Log
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.common.data.ForumRelation
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumCommentContentState
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMedia
import com.privovio.publicfeature.feature.club.view.club.common.data.media.ForumMediaType
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUser
import com.privovio.publicfeature.feature.club.view.club.common.data.user.ForumUserType
import com.privovio.publicfeature.feature.common.extension.publicFeatureThemeType
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import java.util.concurrent.TimeUnit

/**
 * [CommentPost] 的子回復.
 *
 * @param comment 資料
 * @param backgroundColor 背景色
 * @param paddingValues 內部 padding
 * @param profilePlaceHolderColorFilter 頭貼 icon 顏色濾鏡
 * @param profileWidth 頭貼大小
 * @param onProfileClick 頭貼點擊觸發事件
 * @param moreIconColorFilter more icon 顏色濾鏡
 * @param loadImage 主動請求 [Drawable]
 * @param onPhotoClick 照片點擊觸發事件.
 * - First(String): 圖片 url
 * @param onMoreClick more 點擊觸發事件
 * @param onReactionSelect 按下該種 reaction 觸發
 * @param onReactionCancel 取消按下
 * @param onActionDetailClick 沒有任何 reaction 或是特定 reaction 點擊觸發事件
 */
@Composable
public fun ForumNestCommentPost(
    modifier: Modifier = Modifier,
    comment: ForumComment,
    backgroundColor: Color = LocalExtensionColorScheme.current.surfacePrimary,
    paddingValues: PaddingValues = PaddingValues(
        start = 64.dp,
        top = 12.dp,
        end = 12.dp,
        bottom = 12.dp
    ),
    profilePlaceHolderColorFilter: ColorFilter = ColorFilter.tint(
        color = LocalExtensionColorScheme.current.textAndIconSecondary
    ),
    profileWidth: Dp = 36.dp,
    onProfileClick: (() -> Unit)? = null,
    moreIconColorFilter: ColorFilter = ColorFilter.tint(color = LocalExtensionColorScheme.current.textAndIconPrimary),
    loadImage: suspend (String) -> Drawable?,
    onPhotoClick: (String) -> Unit,
    onMoreClick: () -> Unit,
    onReactionSelect: (ForumReactionType) -> Unit,
    onReactionCancel: () -> Unit,
    onActionDetailClick: () -> Unit
) {
    // Styling values, onProfileClick and loadImage are passed through untouched, so a null
    // onProfileClick still reaches ForumCommentPostContent as null. The other five callbacks are
    // wrapped in lambdas that only forward their argument, so a photo url or a ForumReactionType
    // reaches the caller unchanged. To add behaviour on a tap, such as logging, put it inside the
    // matching wrapper, not in ForumCommentPostContent, so other posts that share that content
    // stay as they are.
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
        onPhotoClick = { url -> onPhotoClick(url) },
        onMoreClick = { onMoreClick() },
        onReactionSelect = { reactionType -> onReactionSelect(reactionType) },
        onReactionCancel = { onReactionCancel() },
        onActionDetailClick = { onActionDetailClick() }
    )
}
