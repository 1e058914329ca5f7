/*
 * Holds two fixed composable lambdas that render the date picker dialog and the date row with the
 * current Taiwan time and empty callbacks.
 */
package com.privovio.publicfeature.feature.inventory.view.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

internal object ComposableSingletonsInventoryEditDate {
    /**
     * Confirm and dismiss clicks do nothing here.
     */
    val `lambda$2008915755`: @Composable () -> Unit = {
        InventoryEditDateDatePickerDialog(bearerTime = getTaiwanTime(), onConfirmClick = {  }, onDismiss = {  })
    }

    val `lambda$-1246117020`: @Composable () -> Unit = {
        InventoryEditDate(
            bearerTime = getTaiwanTime(),
            onDateClickListener = {  }
        )
    }
}
