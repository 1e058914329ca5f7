/*
 * Renders a user's optional level badge, then their nickname and an optional verified check icon,
 * all in one horizontal row. The nickname and icon sit in a nested row so they stay closer
 * together than the badge is to them. Colors come from the extension color scheme composition
 * local, and each element carries a test tag for UI tests.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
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
 * 使用者等級、暱稱、認證標章區塊
 *
 * @param level 等級值，小於等於 0 表示不顯示等級
 * @param nickname 使用者暱稱
 * @param isVerified 是否經過認證
 * @param modifier Modifier
 */
@Composable
internal fun OtherUserPageNickname(
    level: Int,
    nickname: String,
    isVerified: Boolean,
    modifier: Modifier = Modifier,
) {
    // Read once here and shared by the nickname text and the verified icon, so both follow the
    // current theme.
    val extensionColorScheme = LocalExtensionColorScheme.current

    // spacedBy adds the 8dp gap only between children, so when the badge is skipped the nickname
    // starts flush with the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // level > 0 才顯示徽章
        if (level > 0) {
            LevelBadge(level = level)
        }

        // The 4dp spacing keeps the verified icon tight to the nickname, unlike the wider 8dp gap
        // before the badge.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 暱稱
            Text(
                modifier = Modifier.testTagWithResourceId("other_user_page_nickname_textView"),
                text = nickname,
                color = extensionColorScheme.textAndIconPrimary,
                fontSize = 18.textDp,
                lineHeight = 1.5.em,
                fontWeight = FontWeight.Medium,
            )

            // 認證標章
            if (isVerified) {
                // With a null contentDescription, accessibility services get no label for the
                // icon, so verification is not announced separately.
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .testTagWithResourceId("other_user_page_verified_imageView"),
                    imageVector = Icons.Filled.CheckCircle,
                    contentDescription = null,
                    tint = extensionColorScheme.textAndIconBadge
                )
            }
        }
    }
}

/**
 * 會員等級徽章，顯示格式為 Lv.N
 */
@Composable
private fun LevelBadge(
    level: Int,
    modifier: Modifier = Modifier,
) {
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The level is inserted as is, so level 5 shows "Lv.5" and large values appear in full without
    // clamping.
    val text = "Lv.$level"

    // The border comes before the padding, so the outline sits outside the 6dp by 2dp inset, and
    // CircleShape on this wider-than-tall text gives a pill outline.
    Text(
        text = text,
        modifier = modifier
            .border(
                width = 1.dp,
                color = extensionColorScheme.borderTertiary,
                shape = CircleShape,
            )
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .testTagWithResourceId("other_user_page_level_textView"),
        color = extensionColorScheme.textAndIconSecondary,
        fontSize = 12.textDp,
        lineHeight = 1.3.em,
        fontWeight = FontWeight.Medium,
    )
}

@Preview
@Composable
private fun OtherUserPageNicknamePreview() {
    // Level 5 and verified true make the preview show all three elements at once.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OtherUserPageNickname(
            level = 5,
            nickname = "暱稱",
            isVerified = true,
        )
    }
}
