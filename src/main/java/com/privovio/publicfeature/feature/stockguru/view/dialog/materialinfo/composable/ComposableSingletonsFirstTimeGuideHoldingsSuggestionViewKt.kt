/*
 * Keeps a single composable lambda, built once on first use of the object, that draws
 * FirstTimeGuideHoldingsSuggestionView for InventoryStockGuru at 300.dp wide. Only the
 * InventoryStockGuru case is held here.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

@Suppress("ClassName", "UNCHECKED_CAST")
object `ComposableSingletons$FirstTimeGuideHoldingsSuggestionViewKt` {
  internal val `lambda$1147539248`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      1147539248,
      false
  ) @Composable {
    // Closing the view has no effect, because onClose is an empty block.
    FirstTimeGuideHoldingsSuggestionView(
      stockGuruType = StockGuruType.InventoryStockGuru,
      onClose = {
        //ignore
      },
      modifier = Modifier.width(300.dp)
    )
  } as Function2<Composer?, Int?, Unit>
}
