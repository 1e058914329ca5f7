/*
 * Draws a 1 dp horizontal rule in a fixed dark color, inset 16 dp on each side, to separate
 * setting-sheet rows, and previews it inside the app theme.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF303030

/**
 * 設定分隔線
 *
 * @param modifier Modifier
 */
@Composable
fun SettingSheetDivider(
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first, so any padding it adds sits outside the divider's
    // own 16 dp inset.
    Divider(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .height(1.dp),
        color = ColorFF303030
    )
}

@Composable
@Preview
private fun SettingSheetDividerPreview() {
    // Wrapping the divider in the ChipK theme lets the preview render it under that theme.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        SettingSheetDivider()
    }
}
