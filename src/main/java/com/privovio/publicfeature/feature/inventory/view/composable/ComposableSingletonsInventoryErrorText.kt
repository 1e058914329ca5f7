/*
 * Holds one fixed composable lambda that shows the inventory error text, read from string
 * resources, stretched to fill all available space.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.inventory.R

internal object ComposableSingletonsInventoryErrorText {
    /**
     * As an object val, one lambda instance serves every read.
     */
    val `lambda$-673073830`: @Composable () -> Unit = {
        InventoryErrorText(
            message = stringResource(id = R.string.public_feature_feature_inventory_error_text),
            modifier = Modifier.fillMaxSize()
        )
    }
}
