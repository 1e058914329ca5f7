/*
 * Draws the bottom action bar of the forum post editor: a full-width row with add-image and
 * add-video buttons grouped at the start and an add-title toggle at the end.
 * ForumPostOperationBlock reads the three flags of ForumPostOperationState and hands each one to a
 * child button. The child turns its flag into colors or an icon through small helper functions.
 * Click callbacks pass unchanged from the caller to each button, so any change of state happens
 * outside this file, and two previews render the all-true and all-false states inside
 * PublicFeatureTheme.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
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

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOperationState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1B1B1B
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 發文編輯器, 底下的其他按鈕區塊
 *
 * @param state 按鈕狀態
 */
@Composable
internal fun ForumPostOperationBlock(
    state: ForumPostOperationState,
    onClickAddImage: () -> Unit,
    onClickAddVideo: () -> Unit,
    onClickAddTitle: () -> Unit,
    modifier: Modifier = Modifier
) {
    // With two children, SpaceBetween places the media group at the left edge and the title button
    // at the right edge, both inside the 12dp padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This inner row keeps the two media buttons together, 12dp apart, so the outer
        // SpaceBetween treats them as one child.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 添加圖片
            ForumPostAddMediaButton(
                canAdd = state.canAddImage,
                onClick = onClickAddImage,
                imageVectorResId = R.drawable.public_feature_feature_forum_empty_picked_image,
                textResId = R.string.public_feature_feature_forum_add_image
            )
            // 添加影片
            ForumPostAddMediaButton(
                canAdd = state.canAddVideo,
                onClick = onClickAddVideo,
                imageVectorResId = R.drawable.public_feature_feature_forum_add_video,
                textResId = R.string.public_feature_feature_forum_add_video
            )
        }
        // 添加標題(f)
        ForumPostAddTitleButton(
            canAddTitle = state.canAddTitle,
            onClick = onClickAddTitle
        )
    }
}

/**
 * 添加圖片&影片
 *
 * @param canAdd 是否可以添加
 * @param onClick 點擊事件
 * @param imageVectorResId 圖片路徑
 * @param textResId 文字
 */
@Composable
private fun ForumPostAddMediaButton(
    canAdd: Boolean,
    onClick: () -> Unit,
    @DrawableRes imageVectorResId: Int,
    @StringRes textResId: Int,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the gray fill gets the 4dp rounded corners. Clickable comes
    // before padding so the padded area is part of the touch target and the ripple is clipped too.
    // The click is wired the same way whether canAdd is true or false, and canAdd only changes the
    // colors below.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(ColorFF414141)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null contentDescription, and the Text beside it carries the button's
        // label.
        Image(
            imageVector = ImageVector.vectorResource(imageVectorResId),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = getAddMediaButtonImageColorFilter(canAdd)
        )
        // Both media buttons use this same test tag, so a UI test must tell them apart by their
        // text or position.
        Text(
            modifier = Modifier.testTagWithResourceId("add_media_textView"),
            text = stringResource(id = textResId),
            color = getAddMediaButtonTextColor(canAdd),
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 添加圖片&影片
 * 圖片顏色
 *
 * @param canAdd 是否可以添加
 */
private fun getAddMediaButtonImageColorFilter(canAdd: Boolean): ColorFilter? {
    // A null filter draws the vector in its own colors. When canAdd is false, the icon is tinted
    // ColorFF1B1B1B, the same color the label gets from getAddMediaButtonTextColor.
    return if (canAdd) {
        null
    } else {
        ColorFilter.tint(ColorFF1B1B1B)
    }
}

/**
 * 添加圖片&影片
 * 文字顏色
 *
 * @param canAdd 是否可以添加
 */
private fun getAddMediaButtonTextColor(canAdd: Boolean): Color {
    // The label is white when canAdd is true and ColorFF1B1B1B otherwise, so icon and text change
    // together.
    return if (canAdd) {
        Color.White
    } else {
        ColorFF1B1B1B
    }
}

/**
 * 添加標題(f)
 *
 * @param canAddTitle 決定圖示為勾選或未勾選
 * @param onClick 點擊事件
 */
@Composable
private fun ForumPostAddTitleButton(
    canAddTitle: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Unlike the media buttons this row has no clip or background, and clickable before padding
    // widens the touch area by 8dp on each side and 6dp above and below.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon, 20dp against the media buttons' 24dp, is the only part that reflects
        // canAddTitle.
        Image(
            imageVector = getAddTitleButtonImageVector(canAddTitle),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        // The label stays white in both states, because only the icon switches between checked and
        // unchecked.
        Text(
            modifier = Modifier.testTagWithResourceId("add_title_textView"),
            text = stringResource(id = R.string.public_feature_feature_forum_add_title),
            color = Color.White,
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * 添加標題(f)
 * 圖片資源
 *
 * @param canAddTitle 決定圖示為勾選或未勾選
 */
@Composable
private fun getAddTitleButtonImageVector(canAddTitle: Boolean): ImageVector {
    // The helper must be @Composable because vectorResource loads the drawable from the current
    // composition. For example, true selects the checked drawable and false selects the unchecked
    // one.
    val imageResId = if (canAddTitle) {
        R.drawable.public_feature_feature_forum_post_add_title_checked
    } else {
        R.drawable.public_feature_feature_forum_post_add_title_unchecked
    }
    return ImageVector.vectorResource(id = imageResId)
}

/**
 * 底部其他區塊，可點擊時的狀態
 *
 * @see ForumPostOperationBlock
 * @see ForumPostAddMediaButton
 * @see ForumPostAddTitleButton
 */
@Composable
@Preview
private fun ForumPostOperationBlockAllAvailablePreview() {
    // The callbacks are empty lambdas, so clicks in the preview do nothing.
    PublicFeatureTheme {
        ForumPostOperationBlock(
            state = ForumPostOperationState(
                canAddImage = true,
                canAddVideo = true,
                canAddTitle = true
            ),
            onClickAddImage = {},
            onClickAddVideo = {},
            onClickAddTitle = {}
        )
    }
}

/**
 * 底部其他區塊，不可點擊時的狀態
 *
 * @see ForumPostOperationBlock
 * @see ForumPostAddMediaButton
 * @see ForumPostAddTitleButton
 */
@Composable
@Preview
private fun ForumPostOperationBlockAllUnavailablePreview() {
    // With every flag false, both media buttons render tinted in ColorFF1B1B1B and the title icon
    // shows its unchecked drawable.
    PublicFeatureTheme {
        ForumPostOperationBlock(
            state = ForumPostOperationState(
                canAddImage = false,
                canAddVideo = false,
                canAddTitle = false
            ),
            onClickAddImage = {},
            onClickAddVideo = {},
            onClickAddTitle = {}
        )
    }
}
