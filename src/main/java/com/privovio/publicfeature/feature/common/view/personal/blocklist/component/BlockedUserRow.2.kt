/*
 * Draws one row of the block list: a round avatar, the user's name with an optional badge, an
 * unblock chip, and a 1dp divider below. BlockedUserRow lays out the row and passes parts of the
 * BlockedUser to two private composables. The avatar turns its URL into a Uri and loads a Drawable
 * inside a LaunchedEffect, keeping the result in remembered state. It shows a placeholder icon
 * until that state holds an image. The chip sends its click back through onClickUnblock with the
 * user's memberId, and every color comes from LocalExtensionColorScheme.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist.component

import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.domain.usecase.forum.user.data.BlockedUser
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.feature.common.view.common.painter.rememberDrawablePainter
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.utils.android.utils.loadImage

// region 元件常數

private val AvatarSize = 44.dp

/**
 * Size of the CheckCircle badge drawn after the name. It is only shown for users whose isKol is
 * true.
 */
private val BadgeSize = 16.dp

/**
 * Clipping with this shape comes before background and clickable in UnblockChip, so both the fill
 * and the touch feedback stay inside the 4dp corners.
 */
private val UnblockChipShape = RoundedCornerShape(4.dp)

// endregion

// region 公開元件

/**
 * Block List 單一被封鎖使用者列
 *
 * 佈局結構：
 * ```
 * Column(fillMaxWidth)
 * ├── Row(垂直置中, h-padding=16, v-padding=12, spacing=8)
 * │   ├── BlockedUserAvatar(44×44, clip circle, bg=surfaceSecondary)  ← 頭像
 * │   ├── Row(weight=1f, spacing=4)
 * │   │   ├── Text(name, 16sp, textAndIconPrimary,                    ← 暱稱
 * │   │   │         test_tag=block_list_user_name_textView)
 * │   │   └── Icon(CheckCircle, 16dp, tint=textAndIconBadge)          ← 認證標章
 * │   └── UnblockChip(clip 4dp, bg=surfacePrimary, clickable,         ← 解除封鎖
 * │            padding h=8 v=4, test_tag=block_list_unblock_button)
 * │       └── Text(stringResource(...unblock), 12sp, Medium, textAndIconError)
 * └── Spacer(1dp, bg=borderPrimary)                                   ← 分割線
 * ```
 *
 * @param user 被封鎖使用者資訊
 * @param onClickUnblock 點擊解除封鎖回呼，傳遞使用者 memberId
 * @param modifier 外部 Modifier
 */
@Composable
fun BlockedUserRow(
    user: BlockedUser,
    onClickUnblock: (userMemberId: Long) -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once here and reused for the name color, the badge tint and the divider color.
    val extColors = LocalExtensionColorScheme.current

    // [1] 外層 Column：容納 Row 內容與底部分割線
    Column(modifier = modifier.fillMaxWidth()) {

        // [2] 主要 Row：頭像 | 名稱+認證標章 | 解除封鎖按鈕
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // [2.1] 使用者頭像
            BlockedUserAvatar(avatarUrl = user.avatarUrl)

            // [2.2] 暱稱 + 認證標章
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With lineHeight set to 1.em, the line height equals the 16sp font size, so the
                // name adds no extra vertical space beyond the glyphs.
                Text(
                    text = user.name,
                    modifier = Modifier.testTagWithResourceId("block_list_user_name_textView"),
                    color = extColors.textAndIconPrimary,
                    fontSize = 16.textDp,
                    lineHeight = 1.em
                )
                // When isKol is false, the inner row holds only the name, and the chip still stays
                // at the right edge because this row takes the weight.
                if (user.isKol) {
                    Icon(
                        imageVector = Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(BadgeSize),
                        tint = extColors.textAndIconBadge
                    )
                }
            }

            // [2.3] 解除封鎖按鈕
            UnblockChip(
                onClick = { onClickUnblock(user.memberId) }
            )
        }

        // [3] 底部分割線
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(extColors.borderPrimary)
        )
    }
}

// endregion

// region 私有元件

/**
 * 解除封鎖按鈕
 *
 * - clip(4dp) 同時作為 clip 圓角與 ripple 範圍
 * - 顏色來自 ExtensionColorScheme（surfacePrimary / textAndIconError）
 * - 字型 12sp Medium
 */
@Composable
private fun UnblockChip(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    // The padding comes after clickable, so the 8dp and 4dp inset is inside the tappable area. The
    // whole chip reacts to a tap, not just the text. The test tag is the last modifier in the
    // chain.
    Box(
        modifier = modifier
            .clip(UnblockChipShape)
            .background(extColors.surfacePrimary)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .testTagWithResourceId("block_list_unblock_button"),
        contentAlignment = Alignment.TopStart
    ) {
        // A lineHeight of 1.3.em at 12sp gives a line of about 15.6sp.
        Text(
            text = stringResource(R.string.public_feature_feature_common_block_list_unblock),
            color = extColors.textAndIconError,
            fontSize = 12.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.3.em
        )
    }
}

/**
 * 被封鎖使用者頭像
 *
 * - Avatar size: 44.dp
 * - 頭像網址非空白時載入遠端圖片，載入前或無圖片時顯示本地 Material Icon
 * - clip: CircleShape
 * - bg:   surfaceSecondary
 * - icon color: textAndIconTertiary
 */
@Composable
private fun BlockedUserAvatar(
    avatarUrl: String,
    modifier: Modifier = Modifier
) {
    val extColors = LocalExtensionColorScheme.current
    val platformContext = LocalContext.current
    // A blank URL, meaning empty or only whitespace, becomes Uri.EMPTY, which the effect below
    // treats as having no image. The Uri is only parsed again when avatarUrl changes.
    val avatarUri = remember(avatarUrl) {
        if (avatarUrl.isBlank()) Uri.EMPTY else Uri.parse(avatarUrl)
    }
    // This state is keyed on avatarUrl. When the URL changes, the state starts over at null, so
    // the placeholder shows until the new image arrives instead of the previous user's avatar.
    val drawableState = remember(avatarUrl) { mutableStateOf<Drawable?>(null) }
    // This effect is keyed on avatarUri. A new Uri cancels the running effect and starts a new
    // one. For Uri.EMPTY, it stores null and skips loadImage. If loadImage returns null, the
    // placeholder stays.
    LaunchedEffect(avatarUri) {
        drawableState.value = if (avatarUri == Uri.EMPTY) null else {
            loadImage(platformContext, avatarUri)
        }
    }
    // Reading the state value during composition makes this avatar recompose when the effect
    // stores the loaded drawable.
    val drawable = drawableState.value

    Box(
        modifier = modifier
            .size(AvatarSize)
            .clip(CircleShape)
            .background(extColors.surfaceSecondary),
        contentAlignment = Alignment.Center
    ) {
        // A loaded drawable fills the 44dp box and is cropped to the circle by ContentScale.Crop,
        // so images that are not square keep their aspect ratio.
        if (drawable != null) {
            Image(
                painter = rememberDrawablePainter(drawable),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            // The fallback icon is 28dp inside the 44dp circle. Centered by the Box, it leaves an
            // 8dp margin on each side over the surfaceSecondary background.
            Icon(
                imageVector = Icons.Filled.Person,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = extColors.textAndIconTertiary
            )
        }
    }
}

// endregion

// region 預覽

@Composable
@Preview(showBackground = true)
private fun BlockedUserRowPreview() {
    // The preview uses an empty avatarUrl, so it shows the placeholder icon. With isKol set to
    // true, the badge is visible as well.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        BlockedUserRow(
            user = BlockedUser(
                memberId = 1L,
                name = "測試使用者",
                avatarUrl = "",
                level = 0,
                isKol = true,
            ),
            onClickUnblock = {},
        )
    }
}

// endregion
