package com.privovio.publicfeature.feature.media.view.podcast.detail.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import coil3.compose.AsyncImage
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Podcast 頻道資訊列
 *
 * 結構（HStack: 頭像 + 頻道名稱 + Follow / 已追蹤 按鈕）
 *
 * @param channelName 頻道名稱，空字串時隱藏
 * @param iconUrl 頻道頭像 URL，空字串時不載入圖片
 * @param isFollowed 是否已追蹤此頻道；true 時按鈕顯示「已追蹤」，
 *                   false 時顯示「Follow」
 * @param onClick 點擊頻道列（整行）的回呼
 * @param onFollowClick 點擊右側「Follow / 已追蹤」按鈕的回呼
 * @param modifier Modifier
 */
@Composable
fun PodcastChannelHeader(
    channelName: String,
    iconUrl: String,
    isFollowed: Boolean,
    onClick: () -> Unit,
    onFollowClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scheme = LocalExtensionColorScheme.current

    // 頻道資訊為空時不顯示
    if (channelName.isEmpty() && iconUrl.isEmpty()) {
        // The header is dropped only when both the name and the icon URL are empty; if either one
        // is present, the row renders with the follow button.
        return
    }

    // clickable is placed before padding so the 12dp inset is tappable too. Taps on the follow
    // button are handled by its own clickable and go to onFollowClick instead of onClick.
    Row(
        modifier = modifier
            .fillMaxWidth() // 填滿寬度
            .clickable(onClick = onClick) // 點擊頻道列
            .padding(12.dp) // 內距 12dp
            .testTagWithResourceId("podcast_channel_header_view"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 頻道頭像：40×40 圓形
        AsyncImage(
            model = iconUrl.takeIf { it.isNotEmpty() },
            contentDescription = null, // Coil AsyncImage 需帶此參數
            modifier = Modifier
                .size(40.dp) // 尺寸 40dp
                .clip(CircleShape) // 圓形裁切
                .background(scheme.surfaceSecondary) // 圖片載入前的背景色
                .testTagWithResourceId("podcast_channel_avatar_imageView")
        )

        // This gap stays even when the name is hidden.
        Spacer(modifier = Modifier.width(8.dp)) // 頭像與頻道名稱間距 8dp

        // 頻道名稱：18sp Medium，最多 1 行
        if (channelName.isNotEmpty()) {
            // weight(1f) with a single ellipsized line keeps long names from pushing the button
            // off the row.
            Text(
                text = channelName, // 頻道名稱
                modifier = Modifier
                    .weight(1f) // 撐滿剩餘空間
                    .testTagWithResourceId("podcast_channel_name_textView"),
                color = scheme.textAndIconPrimary, // 主要文字色
                fontSize = 18.textDp, // 字型大小 18sp
                fontWeight = FontWeight.Medium, // 字重 Medium
                lineHeight = 1.2.em, // 行高 1.2em
                overflow = TextOverflow.Ellipsis, // 過長截斷
                maxLines = 1 // 最多 1 行
            )
        } else {
            // This weighted spacer keeps the follow button pinned to the end when there is no
            // name.
            Spacer(modifier = Modifier.weight(1f)) // 無名稱時填補空間
        }

        Spacer(modifier = Modifier.width(8.dp)) // 頻道名稱與按鈕間距 8dp

        // Follow / 已追蹤 按鈕
        PodcastFollowButton(
            isFollowed = isFollowed,
            onClick = onFollowClick // 點擊 Follow / 已追蹤 的回呼
        )
    }
}

/**
 * Follow / 已追蹤 按鈕
 *
 * - isFollowed = false：實心背景（textAndIconTheme1）、文字色 textAndIconInverse → 「Follow」
 * - isFollowed = true：1dp 外框（borderSecondary）、透明背景、文字色 textAndIconPrimary → 「已追蹤」
 */
@Composable
private fun PodcastFollowButton(
    isFollowed: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val scheme = LocalExtensionColorScheme.current
    // A 100dp radius is far larger than half the button height (16sp × 1.2 line height + 8dp
    // vertical padding ≈ 27dp), so the corners clamp to full semicircles.
    val shape: Shape = RoundedCornerShape(100.dp) // 全圓角

    val label = if (isFollowed) {
        stringResource(R.string.public_feature_feature_media_podcast_detail_following)
    } else {
        stringResource(R.string.public_feature_feature_media_podcast_detail_follow)
    }

    // 依追蹤狀態決定背景與外框樣式
    val bgModifier = if (isFollowed) {
        // The followed state only draws a border, so the area behind the text stays transparent.
        Modifier.border(1.dp, scheme.borderSecondary, shape)
    } else {
        Modifier.background(scheme.textAndIconTheme1, shape)
    }
    val textColor = if (isFollowed) scheme.textAndIconPrimary else scheme.textAndIconInverse

    // Order matters here. The clip comes before clickable so the press ripple stays inside the
    // pill. The background or border and the click area sit outside the padding, so the whole
    // padded pill is styled and tappable.
    Text(
        text = label, // 按鈕文字
        modifier = modifier
            .clip(shape) // 全圓角裁切
            .then(bgModifier)
            .clickable(onClick = onClick) // 點擊按鈕
            .padding(horizontal = 12.dp, vertical = 4.dp) // 水平內距 12dp，垂直 4dp
            .testTagWithResourceId("podcast_channel_follow_button"),
        color = textColor, // 依狀態決定文字色
        fontSize = 16.textDp, // 字型大小 16sp
        fontWeight = FontWeight.Medium, // 字重 Medium
        lineHeight = 1.2.em, // 行高 1.2em
        maxLines = 1 // 最多 1 行
    )
}

/**
 * With an empty iconUrl the model is null, so the avatar shows only its background colour.
 */
@Preview(apiLevel = 35, group = "Follow 狀態")
@Composable
private fun PodcastChannelHeaderFollowPreview() {
    // 未追蹤：Follow 實心按鈕
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PodcastChannelHeader(
            channelName = "Sample Channel", // 頻道名稱
            iconUrl = "", // 頻道頭像 URL（空時不載入圖片）
            isFollowed = false, // 未追蹤時顯示 Follow
            onClick = { }, // 點擊頻道列
            onFollowClick = { } // 點擊 Follow 按鈕
        )
    }
}

@Preview(apiLevel = 35, group = "Followed 狀態")
@Composable
private fun PodcastChannelHeaderFollowedPreview() {
    // 已追蹤：已追蹤外框按鈕
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        PodcastChannelHeader(
            channelName = "Sample Channel", // 頻道名稱
            iconUrl = "", // 頻道頭像 URL（空時不載入圖片）
            isFollowed = true, // 已追蹤時顯示「已追蹤」
            onClick = { }, // 點擊頻道列
            onFollowClick = { } // 點擊已追蹤按鈕
        )
    }
}
