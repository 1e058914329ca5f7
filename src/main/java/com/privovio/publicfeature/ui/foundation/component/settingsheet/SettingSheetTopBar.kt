/*
 * Draws the top bar of a settings sheet as a full-width Box. A back arrow at the start and a
 * centered title appear only when the title is neither null nor empty. A close icon at the end is
 * always shown. Tapping the arrow calls onBack and tapping the close icon calls onDismiss. Two
 * previews render the titled and untitled states under the ChipK theme.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0

/**
 * 設定欄 SettingSheet 使用的上方標題列
 *
 * @param title 標題
 * @param onBack 上一步要做的事
 * @param onDismiss 關閉 SettingSheet 要做的事
 * @param modifier modifier
 * @param titleColor 標題顏色, 預設為 [ColorFFC0C0C0]
 * @param closeIconTint 關閉按鈕顏色, 預設為 [Color.White] 並帶有 alpha 0.6f
 */
@Composable
internal fun SettingSheetTopBar(
    title: String?,
    onBack: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    titleColor: Color = ColorFFC0C0C0,
    closeIconTint: Color = Color.White.copy(alpha = 0.6f)
) {
    // Box stacks its children and places each by its own align, so the title centers on the full
    // bar width rather than on the space between the icons.
    Box(
        modifier = modifier.fillMaxWidth()
    ) {
        // 沒有標題時只顯示關閉按鈕
        if (!title.isNullOrEmpty()) {
            // The auto-mirrored arrow flips in right-to-left layouts, and CenterStart then moves
            // it to the right edge.
            Icon(
                modifier = Modifier
                    .size(30.dp)
                    .clickable(onClick = onBack)
                    .align(Alignment.CenterStart),
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                tint = Color.White
            )
            // Inside this branch title is smart-cast to a non-null String by the isNullOrEmpty
            // check. The line height is 1.2 times the font size.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = title,
                color = titleColor,
                fontSize = 18.textDp,
                lineHeight = 1.2.em
            )
        }
        // The close icon sits outside the title check so the sheet can always be dismissed. Its
        // test tag lets UI tests find it as "close_button".
        Icon(
            modifier = Modifier
                .size(30.dp)
                .clickable(onClick = onDismiss)
                .align(Alignment.CenterEnd)
                .testTagWithResourceId("close_button"),
            imageVector = Icons.Default.Close,
            contentDescription = null,
            tint = closeIconTint
        )
    }
}

/**
 * A non-empty title shows all three elements: arrow, title and close icon.
 */
@Preview
@Composable
private fun SettingSheetTopBarWithTitlePreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        SettingSheetTopBar(
            title = "文章管理員",
            onBack = {},
            onDismiss = {}
        )
    }
}

/**
 * A null title renders only the close icon, the main menu state.
 */
@Preview
@Composable
private fun SettingSheetTopBarMainMenuPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        SettingSheetTopBar(
            title = null,
            onBack = {},
            onDismiss = {}
        )
    }
}
