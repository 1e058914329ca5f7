/*
 * Holds two reusable composable lambdas that draw InventoryEditSyncSuccessDialog with the same
 * fixed title, and they differ only in the two exempt-stock sets they pass.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.sync.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$InventoryEditSyncSuccessDialogKt` {
  /**
   * In the empty case, both rateExempt and statusExempt receive emptySet, and the trailing
   * positional callback does nothing.
   */
  val `lambda$349288261`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(349288261, false) @Composable {
      val rateExemptStocks = emptySet<String>()
      val statusExemptStocks = emptySet<String>()
      InventoryEditSyncSuccessDialog(title = "大昌", rateExempt = rateExemptStocks,
          statusExempt = statusExemptStocks, {
      })
    } as Function2<Composer, Int, Unit>

  /**
   * In the filled case, six names go to rateExempt and two go to statusExempt, as read-only sets.
   */
  val `lambda$124203604`: Function2<Composer, Int, Unit> =
      composableLambdaInstance(124203604, false) @Composable {
      val rateExemptStocks = setOf("台積電", "聯電", "鴻海",
      "長榮", "元大台灣50", "聯發科")
      val statusExemptStocks = setOf("台泥", "友達")
      InventoryEditSyncSuccessDialog(title = "大昌", rateExempt = rateExemptStocks,
          statusExempt = statusExemptStocks, {
      })
    } as Function2<Composer, Int, Unit>
}
