/*
 * Shows an error message as one theme-colored Text centered in a Box, whose size and placement
 * come from the caller's modifier; a preview renders it under the ETFChoice theme.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 顯示一般錯誤文字
 *
 * @param text 要顯示的錯誤文字
 * @param modifier Modifier
 */
@Composable
fun InventoryErrorText(
    text: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The color comes from the extension color scheme in the current composition, so it
        // follows whichever theme wraps this call.
        Text(
            text = text,
            color = LocalExtensionColorScheme.current.textAndIconPrimary
        )
    }
}

@Preview
@Composable
private fun InventoryErrorTextPreview(
) {
    // The preview wraps the call in PublicFeatureTheme so LocalExtensionColorScheme resolves to
    // that theme's colors.
    PublicFeatureTheme(ThemeType.ETFChoice) {
        InventoryErrorText(text = "這裡顯示一般錯誤文字")
    }
}
