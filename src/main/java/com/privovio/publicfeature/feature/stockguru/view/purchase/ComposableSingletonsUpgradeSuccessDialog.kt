/*
 * Keeps one composable lambda, built once with the object and reused on each read, that draws
 * UpgradeSuccessDialog full width over ColorFF252525.
 */
package com.privovio.publicfeature.feature.stockguru.view.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

object `ComposableSingletons$UpgradeSuccessDialogKt` {
    internal val `lambda$2066328431`: @Composable () -> Unit = composableLambdaInstance(
        2066328431,
        false,
        @Composable {
            // The empty lambda makes the dialog's first argument do nothing when it is invoked.
            UpgradeSuccessDialog(
                {},
                Modifier
                    .fillMaxWidth()
                    .background(ColorFF252525)
            )
        }
    ) as @Composable () -> Unit
}
