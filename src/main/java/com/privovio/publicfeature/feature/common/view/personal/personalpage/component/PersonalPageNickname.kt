/*
 * Renders a member's nickname row for the personal page: an optional level badge, the nickname
 * with an optional verified check mark, and a tappable edit icon. The public composable lays these
 * out in an outer row and nests the nickname and check mark in an inner row. The private badge
 * composable draws the level text inside a rounded outline. All colours come from the extension
 * colour scheme read from a composition local. Two previews show the optional parts present and
 * absent.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 個人化主頁使用者暱稱顯示元件。
 *
 * 呈現會員暱稱、驗證徽章與編輯入口。
 *
 * 元件會在等級大於 0 時於暱稱之前顯示 `Lv.X` 徽章；
 * 若使用者已通過身份驗證則於暱稱後方顯示勾選圖示。
 *
 * @param level 會員等級，大於 0 時顯示等級徽章。
 * @param nickname 會員暱稱，會以 `TextAndIconPrimary` 顏色呈現。
 * @param isVerified 是否已驗證身份；若為 `true` 將於暱稱後方顯示驗證勾選圖示。
 * @param onClickEdit 點擊編輯暱稱圖示時觸發。
 * @param modifier 由外部傳入的 [Modifier]，用於調整整體元件的尺寸與位置。
 */
@Composable
internal fun PersonalPageNickname(
    level: Int,
    nickname: String,
    isVerified: Boolean,
    onClickEdit: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scheme is read once here, so every child in this row takes its colours from the same
    // theme values.
    val colorScheme = LocalExtensionColorScheme.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A level of 0 or below drops the badge, and because spacedBy only spaces children that
        // are present, no empty 8 dp gap is left before the nickname.
        if (level > 0) {
            LevelBadge(level = level)
        }
        // Keeps the check mark at 4 dp from the nickname, tighter than the 8 dp that separates the
        // badge, this group and the edit icon.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = nickname,
                modifier = Modifier.testTagWithResourceId(testTag = "personal_page_nickname_textView"),
                color = colorScheme.textAndIconPrimary,
                fontSize = 18.textDp,
                fontWeight = FontWeight.Medium,
                lineHeight = 1.5.em
            )
            // With a null content description, screen readers treat the check mark as decorative.
            if (isVerified) {
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .testTagWithResourceId(testTag = "personal_page_verified_imageView"),
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = null,
                    tint = colorScheme.textAndIconBadge
                )
            }
        }
        // Only this icon handles clicks, and since size comes before clickable, the touch area is
        // the 16 dp icon itself.
        Icon(
            modifier = Modifier
                .size(16.dp)
                .clickable(onClick = onClickEdit)
                .testTagWithResourceId(testTag = "personal_page_edit_nickname_button"),
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            tint = colorScheme.textAndIconTertiary
        )
    }
}

@Composable
private fun LevelBadge(
    level: Int,
    modifier: Modifier = Modifier,
) {
    val colorScheme = LocalExtensionColorScheme.current
    // Modifier order matters: the border is applied before the padding, so the outline wraps the 6
    // dp by 2 dp inset around the text. CircleShape on a wider-than-tall box gives pill-shaped
    // ends. For example, level 5 shows "Lv.5" inside that outline.
    Text(
        modifier = modifier
            .border(
                width = 1.dp,
                color = colorScheme.borderTertiary,
                shape = CircleShape
            )
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .testTagWithResourceId(testTag = "personal_page_level_textView"),
        text = "Lv.${level}",
        color = colorScheme.textAndIconSecondary,
        fontSize = 12.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.3.em
    )
}

/**
 * Level 5 with verification on, so the badge, check mark and edit icon all appear.
 */
@Preview(showBackground = true)
@Composable
private fun PersonalPageNicknamePreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        PersonalPageNickname(
            level = 5,
            nickname = "阿明",
            isVerified = true,
            onClickEdit = {}
        )
    }
}

/**
 * Level 0 and unverified, so only the nickname and the edit icon are drawn.
 */
@Preview(showBackground = true)
@Composable
private fun PersonalPageNicknameWithoutBadgePreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        PersonalPageNickname(
            level = 0,
            nickname = "阿明",
            isVerified = false,
            onClickEdit = {}
        )
    }
}
