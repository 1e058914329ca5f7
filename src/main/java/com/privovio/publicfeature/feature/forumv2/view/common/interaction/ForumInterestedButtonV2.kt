/*
 * Renders a tappable interest indicator: an icon and a compact-formatted count side by side, both
 * tinted with one theme color picked by whether the user is already interested. The row holds no
 * state and only forwards taps to onClick, so the caller must update isInterested and
 * interestedCount itself. The previews cover the unselected zero count, an unselected non-zero
 * count and the selected state.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.interaction

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.utils.extension.toCompactFormat

/**
 * 感興趣按鈕
 * @param interestedCount 感興趣人數
 * @param isInterested 是否已感興趣
 * @param onClick 點擊事件
 */
@Composable
fun ForumInterestedButtonV2(
    interestedCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isInterested: Boolean = false
) {
    // The color is resolved once and shared by icon and text, so both always switch together.
    val interestedButtonColor = getInterestedButtonColorV2(isInterested = isInterested)
    // Clickable is chained onto the caller's modifier, so the whole row, including the 4 dp gap,
    // responds to taps.
    Row(
        modifier = modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription leaves the icon silent to screen readers, so the Text
        // carries the meaning; the test tags let UI tests locate each part.
        Image(
            modifier = Modifier.testTagWithResourceId("interested_icon_view"),
            imageVector = ImageVector.vectorResource(id = R.drawable.public_feature_feature_forumv2_interested),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = interestedButtonColor)
        )
        // The count is shortened by toCompactFormat before it fills the string resource's format
        // argument.
        Text(
            modifier = Modifier.testTagWithResourceId("interested_count_textView"),
            text = stringResource(
                id = R.string.public_feature_feature_forumv2_interested_count,
                interestedCount.toCompactFormat()
            ),
            color = interestedButtonColor,
            fontSize = 13.textDp
        )
    }
}

@Composable
private fun getInterestedButtonColorV2(
    isInterested: Boolean
): Color {
    // Reads the color scheme from the surrounding theme, which is why every preview wraps the
    // button in PublicFeatureTheme.
    val extensionColorScheme = LocalExtensionColorScheme.current
    return if (isInterested) {
        extensionColorScheme.textAndIconTheme2
    } else {
        extensionColorScheme.textAndIconTertiary
    }
}

/**
 * 預覽：預設狀態（未感興趣）
 */
@Composable
@Preview(showBackground = true, name = "預設狀態（未感興趣）")
private fun ForumInterestedButtonV2DefaultPreview() {
    PublicFeatureTheme {
        ForumInterestedButtonV2(
            interestedCount = 0,
            isInterested = false,
            onClick = {}
        )
    }
}

/**
 * 預覽：含感興趣人數
 */
@Composable
@Preview(showBackground = true, name = "含感興趣人數")
private fun ForumInterestedButtonV2WithCountPreview() {
    PublicFeatureTheme {
        // 123 exercises a non-zero count passing through toCompactFormat.
        ForumInterestedButtonV2(
            interestedCount = 123,
            isInterested = false,
            onClick = {}
        )
    }
}

/**
 * 預覽：已感興趣狀態
 */
@Composable
@Preview(showBackground = true, name = "已感興趣狀態")
private fun ForumInterestedButtonV2SelectedPreview() {
    PublicFeatureTheme {
        // isInterested true switches both icon and text to textAndIconTheme2.
        ForumInterestedButtonV2(
            interestedCount = 88,
            isInterested = true,
            onClick = {}
        )
    }
}
