/*
 * Shows the upgrade success dialog in an IDE preview. A full-width dark background keeps its
 * content readable, and dismissing it does nothing.
 */
package com.privovio.publicfeature.feature.stockguru.view.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Preview
@Composable
private fun UpgradeSuccessDialogWithBackground() {
    // The empty onClose lambda means dismiss actions have no effect in the preview.
    UpgradeSuccessDialog(
        onClose = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
