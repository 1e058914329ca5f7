/*
 * Holds one fixed composable lambda that renders FeeInputField with title "6", unit "折" and a
 * no-op change callback.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFeeInputFieldKt {
  internal val lambda_1542747064: @Composable () -> Unit = {
      FeeInputField(
          titleText = "6",
          unitText = "折",
          onValueChanged = {})
  }
}
