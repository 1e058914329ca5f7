/*
 * Shows InventoryEditByImageView in the IDE preview once for each of three broker variants:
 * YuanTa, Cathay and Other. Each preview wraps the view in PublicFeatureTheme, passes an empty
 * lambda as the second argument and fills the frame with the surfacePrimary background colour.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.byimage.data.InventoryImageRecognitionBroker
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Preview
@Composable
private fun InventoryEditByImageViewYuanTaPreview() {
    // The theme wraps the call so that LocalExtensionColorScheme.current, which is read for the
    // background, is read inside the theme.
    PublicFeatureTheme {
        // Only the broker instance differs between the three previews, and the empty lambda makes
        // the callback do nothing here.
        InventoryEditByImageView(
            InventoryImageRecognitionBroker.YuanTa(),
            {},
            Modifier
                .fillMaxSize()
                .background(LocalExtensionColorScheme.current.surfacePrimary),
        )
    }
}

@Preview
@Composable
private fun InventoryEditByImageViewCathayPreview() {
    PublicFeatureTheme {
        // This is the same setup as the YuanTa preview, but with the Cathay broker.
        InventoryEditByImageView(
            InventoryImageRecognitionBroker.Cathay(),
            {},
            Modifier
                .fillMaxSize()
                .background(LocalExtensionColorScheme.current.surfacePrimary),
        )
    }
}

@Preview
@Composable
private fun InventoryEditByImageViewOtherPreview() {
    PublicFeatureTheme {
        // Other is the fallback variant, previewed with the same modifier chain as the named
        // brokers.
        InventoryEditByImageView(
            InventoryImageRecognitionBroker.Other(),
            {},
            Modifier
                .fillMaxSize()
                .background(LocalExtensionColorScheme.current.surfacePrimary),
        )
    }
}
