/*
 * Draws the save button for the app font size setting screen as a flat, full-width Material
 * button. It takes its colors from the theme's extension color scheme, tags itself for UI tests
 * and passes clicks to the caller. `isEnabled` alone switches the look between a filled primary
 * button and a transparent one with a disabled-color outline.
 */
package com.privovio.publicfeature.feature.common.view.fontsize.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.common.R
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/** 儲存按鈕圓角 */
private const val BUTTON_CORNER_RADIUS_DP = 4

/**
 * 應用程式字體大小設定頁面的儲存按鈕。
 *
 * 一律以填滿寬度的主要按鈕顯示。
 *
 * @param isEnabled 按鈕是否可點擊。
 * @param onClick 使用者點擊按鈕時呼叫（只有 `isEnabled == true` 時可被點擊）。
 * @param modifier 套用至主要按鈕的修飾詞。
 */
@Composable
fun AppFontSizeSaveButton(
    isEnabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read from a composition local, so the button must sit inside a theme that provides it, as
    // the previews do.
    val scheme = LocalExtensionColorScheme.current
    // The caller's modifier comes first and full width plus the test tag are added after it; both
    // elevations are zero, so the button never casts a shadow in either state.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .testTagWithResourceId("app_font_size_setting_save_button"),
        enabled = isEnabled,
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        shape = RoundedCornerShape(BUTTON_CORNER_RADIUS_DP.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = scheme.buttonPrimary,
            contentColor = scheme.textAndIconPrimary,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = scheme.textAndIconDisable
        ),
        // 當停用時顯示透明背景，使 1dp 的停用色 border 可見
        border = if (isEnabled) {
            // When enabled, the solid primary background already shows the button's shape, so no
            // outline is drawn.
            null
        } else {
            BorderStroke(
                width = 1.dp,
                color = scheme.textAndIconDisable
            )
        },
        contentPadding = PaddingValues(
            horizontal = 12.dp,
            vertical = 8.dp
        )
    ) {
        // The label comes from a string resource, so it follows the current locale.
        Text(
            text = stringResource(id = R.string.app_font_size_setting_save_button)
        )
    }
}

/**
 * Renders the enabled state under the ChipK theme with a no-op click.
 */
@Preview
@Composable
private fun AppFontSizeSaveButtonEnabledPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        AppFontSizeSaveButton(isEnabled = true, onClick = {})
    }
}

/**
 * Renders the disabled state, showing the transparent fill and outline.
 */
@Preview
@Composable
private fun AppFontSizeSaveButtonDisabledPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
        AppFontSizeSaveButton(isEnabled = false, onClick = {})
    }
}
