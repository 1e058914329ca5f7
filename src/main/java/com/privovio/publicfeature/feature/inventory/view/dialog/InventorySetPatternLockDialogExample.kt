/*
 * Renders InventorySetPatternLockDialog in a design-time preview under the feature theme, passing
 * empty lambdas positionally for both callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Preview
@Composable
private fun InventorySetPatternLockDialogPreview(){
    PublicFeatureTheme {
        InventorySetPatternLockDialog(
            {},
            {}
        )
    }
}
