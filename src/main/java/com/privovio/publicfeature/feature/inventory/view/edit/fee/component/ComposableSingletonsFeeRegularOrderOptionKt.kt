/*
 * Holds fixed composable lambdas that render each regular-order fee option with sample text and
 * empty callbacks: the same-as-trade option, the fixed option both checked and unchecked, and the
 * custom option.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFeeRegularOrderOptionKt {
  internal val lambda_1864497341: @Composable () -> Unit = {
      FeeRegularOrderSameAsTradeOption(isChecked = true, minFee = "0",  {
      }, {
      })
  }

  internal val lambda_477692827: @Composable () -> Unit = {
      FeeRegularOrderFixedOption(isChecked = true, limitText = "1",  {
      }, onLimitChanged = fun(_: String) {})
  }

  /**
   * Differs from the lambda above only in isChecked being false.
   */
  internal val lambda_897942082: @Composable () -> Unit = {
      FeeRegularOrderFixedOption(isChecked = false, limitText = "1",  {
      }, onLimitChanged = fun(_: String) {})
  }

  internal val lambda_1741139468: @Composable () -> Unit = {
      FeeRegularOrderCustomOption(
          isChecked = true,
          limitText = "0",
          feeText = "0",
           {
          },
          onLimitChanged = fun(_: String) {},
          onFeeChanged = fun(_: String) {})
  }
}
