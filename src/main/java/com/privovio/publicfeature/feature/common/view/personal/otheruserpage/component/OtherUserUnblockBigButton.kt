/*
 * Draws a fixed 160dp-wide unblock button: a centered row with a 1dp rounded outline and label
 * text, both in the theme's error color, with no fill. The caller passes the click handler and an
 * outer modifier. The preview shows it inside the theme with an empty handler.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Used by both clip and border, so the ripple area and the outline share the same 4dp corners.
 */
private val ButtonShape = RoundedCornerShape(4.dp)
private val ButtonWidth = 160.dp

/**
 * 160dp 寬的大按鈕。
 *
 * 視覺：透明 fill + error 色描邊 + error 色文字；
 * 文字為 R.string.public_feature_feature_common_block_list_unblock。
 *
 * @param onClick 點擊事件
 * @param modifier 外層 modifier
 */
@Composable
fun OtherUserUnblockBigButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read once and used for the border and the text, so both take the same error color from the
    // surrounding theme.
    val extensionColor = LocalExtensionColorScheme.current

    // Modifier order matters here. The caller's modifier comes before the fixed width. Clip comes
    // before clickable, so the ripple is cut to the rounded shape. Padding comes after clickable,
    // so the padded area can still be tapped.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .width(ButtonWidth)
            .clip(ButtonShape)
            .border(
                width = 1.dp,
                color = extensionColor.textAndIconError,
                shape = ButtonShape
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .testTagWithResourceId("other_user_page_unblock_button")
    ) {
        // The line height is 1.4em, so with a font size of 14 it is 14 × 1.4 = 19.6.
        Text(
            text = stringResource(id = R.string.public_feature_feature_common_block_list_unblock),
            fontSize = 14.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.4.em,
            color = extensionColor.textAndIconError
        )
    }
}

@Preview
@Composable
private fun OtherUserUnblockBigButtonPreview() {
    // The theme provides LocalExtensionColorScheme, which the button reads for its error color.
    PublicFeatureTheme(ThemeType.ChipK) {
        OtherUserUnblockBigButton(onClick = {})
    }
}
