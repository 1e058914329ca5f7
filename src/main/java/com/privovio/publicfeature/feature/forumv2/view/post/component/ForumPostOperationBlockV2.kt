/*
 * Renders the post editor's toolbar row of stock-tag, image and video buttons, each drawn as a
 * rounded chip by the private button composable below. The caller supplies a
 * ForumPostOperationStateV2 for image and video availability, plus a separate stock-tag flag. The
 * top-level function maps each flag to a primary or disabled color and passes it down as the
 * chip's tint. The flags only pick colors, and each chip's click handler is wired the same way
 * either way. Two previews render the row with everything enabled and with the stock-tag chip
 * disabled.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 發文操作列（加入股票標籤、插入圖片、插入影片）。
 *
 * @param canAddStockTag 是否可新增個股標籤（false 時按鈕呈現 disabled 樣式）
 */
@Composable
fun ForumPostOperationBlockV2(
    state: ForumPostOperationStateV2,
    canAddStockTag: Boolean,
    onClickAddStockTag: () -> Unit,
    onClickAddImage: () -> Unit,
    onClickAddVideo: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scheme = LocalExtensionColorScheme.current
    // Stock-tag availability comes from the separate canAddStockTag argument rather than from
    // state, and the same primary-or-disabled choice repeats for image and video below.
    val stockTagTextColor = if (canAddStockTag) {
        scheme.textAndIconPrimary
    } else {
        scheme.textAndIconDisable
    }
    val imageTextColor = if (state.canAddImage) {
        scheme.textAndIconPrimary
    } else {
        scheme.textAndIconDisable
    }
    val videoTextColor = if (state.canAddVideo) {
        scheme.textAndIconPrimary
    } else {
        scheme.textAndIconDisable
    }
    // Chips sit 8dp apart and are vertically centred inside a full-width row with 12dp padding on
    // every side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(scheme.surfaceBackground1)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ForumPostToolbarButtonV2(
            onClick = onClickAddStockTag,
            iconResId = R.drawable.public_feature_feature_forumv2_tag,
            textResId = R.string.public_feature_feature_forumv2_add_stock_tag,
            modifier = Modifier.testTagWithResourceId("add_stock_tag_button"),
            tintColor = stockTagTextColor
        )
        ForumPostToolbarButtonV2(
            onClick = onClickAddImage,
            iconResId = R.drawable.public_feature_feature_forumv2_image,
            textResId = R.string.public_feature_feature_forumv2_toolbar_image,
            modifier = Modifier.testTagWithResourceId("add_media_textView"),
            tintColor = imageTextColor
        )
        // When showVideoButton is false the video chip is not composed at all, so canAddVideo only
        // matters while the chip is shown; canAddTitle is not read here.
        if (state.showVideoButton) {
            ForumPostToolbarButtonV2(
                onClick = onClickAddVideo,
                iconResId = R.drawable.public_feature_feature_forumv2_youtube,
                textResId = R.string.public_feature_feature_forumv2_toolbar_video,
                modifier = Modifier.testTagWithResourceId("add_video_button"),
                tintColor = videoTextColor
            )
        }
    }
}

/**
 * Draws one chip as a 16dp vector icon and a label, both tinted with the same color, so the
 * disabled color greys the icon and the text together. A null tintColor falls back to the primary
 * color, although every call in this file passes one.
 */
@Composable
private fun ForumPostToolbarButtonV2(
    onClick: () -> Unit,
    iconResId: Int,
    textResId: Int,
    modifier: Modifier = Modifier,
    tintColor: Color? = null
) {
    val scheme = LocalExtensionColorScheme.current
    val color = tintColor ?: scheme.textAndIconPrimary
    // Modifier order matters here: clip comes before background and clickable so the fill and
    // press ripple stay inside the 4dp rounded corners, and padding comes after clickable so the
    // padded area is part of the touch target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(scheme.surfaceSecondary)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label beside it names the action.
        Image(
            imageVector = ImageVector.vectorResource(iconResId),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            colorFilter = ColorFilter.tint(color)
        )
        Text(
            text = stringResource(textResId),
            color = color,
            fontSize = 14.textDp,
            letterSpacing = 0.4.sp
        )
    }
}

/**
 * Preview with every flag true, showing all three chips in the primary color.
 */
@Preview
@Composable
private fun ForumPostOperationBlockV2Preview() {
    PublicFeatureTheme {
        ForumPostOperationBlockV2(
            state = ForumPostOperationStateV2(canAddImage = true, canAddVideo = true, canAddTitle = true, showVideoButton = true),
            canAddStockTag = true,
            onClickAddStockTag = {},
            onClickAddImage = {},
            onClickAddVideo = {}
        )
    }
}

/**
 * Same state as the preview above except that canAddStockTag is false, so only the stock-tag chip
 * renders in the disabled color.
 */
@Preview
@Composable
private fun ForumPostOperationBlockV2DisabledStockTagPreview() {
    PublicFeatureTheme {
        ForumPostOperationBlockV2(
            state = ForumPostOperationStateV2(canAddImage = true, canAddVideo = true, canAddTitle = true, showVideoButton = true),
            canAddStockTag = false,
            onClickAddStockTag = {},
            onClickAddImage = {},
            onClickAddVideo = {}
        )
    }
}
