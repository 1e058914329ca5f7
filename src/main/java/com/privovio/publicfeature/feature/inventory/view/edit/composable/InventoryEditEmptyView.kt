/*
 * Draws a full-screen box in the theme's first surface background color with one centered, 16sp,
 * disabled-colored text message. The preview wraps it in the theme so that the color lookups
 * resolve.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 編輯儀錶板為空的 View
 */
@Composable
fun InventoryEditEmptyView(
    modifier: Modifier = Modifier
) {
    // The colors come from the enclosing theme's composition local, so this view takes on
    // whichever theme wraps the call.
    val extensionColorScheme = LocalExtensionColorScheme.current
    // The caller's modifier is applied before fillMaxSize and background, so any padding the
    // caller adds shrinks the area the background covers.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(extensionColorScheme.surfaceBackground1),
        contentAlignment = Alignment.Center
    ) {
        // The text color reads the same composition local again, which gives the same scheme as
        // extensionColorScheme within this composition.
        Text(
            text = stringResource(R.string.public_feature_feature_inventory_edit_empty),
            color = LocalExtensionColorScheme.current.textAndIconDisable,
            fontSize = 16.sp
        )
    }
}

@Preview
@Composable
private fun InventoryEditEmptyViewPreview() {
    // The preview renders only the ChipK theme's colors.
    PublicFeatureTheme(ThemeType.ChipK) {
        InventoryEditEmptyView()
    }
}
