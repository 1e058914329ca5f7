/*
 * One lambda shows InventoryErrorText filling all available space with the module's error string.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.inventory.R

internal object InventoryErrorTextExample {
    val fullSizeErrorText: @Composable (() -> Unit) = @Composable {
        // stringResource needs composition, so it is called inside the lambda.
        InventoryErrorText(
            stringResource(id = R.string.public_feature_feature_inventory_error_text),
            modifier = Modifier.fillMaxSize()
        )
    }
}
