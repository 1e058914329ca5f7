/*
 * Keeps two composable lambdas that draw FirstTimeGuideDefaultView at 300.dp wide with an
 * onSummaryViewed callback that does nothing, differing only in StockGuruType: one for
 * InventoryStockGuru and one for CustomGroupStockGuru. Both are built once, when the object is
 * first used, so every read returns the same instance.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.composable

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.view.dialog.data.StockGuruType

/**
 * ClassName is suppressed for the dollar sign in the backticked name, and UNCHECKED_CAST for
 * casting each lambda to Function2<Composer?, Int?, Unit>.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
object `ComposableSingletons$FirstTimeGuideDefaultViewKt` {
  internal val `lambda$-1479821074`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      -1479821074,
      false
  ) @Composable {
    FirstTimeGuideDefaultView(
      stockGuruType = StockGuruType.InventoryStockGuru,
      onSummaryViewed = {
        //ignore
      },
      modifier = Modifier.width(300.dp)
    )
  } as Function2<Composer?, Int?, Unit>

  internal val `lambda$-855769440`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      -855769440,
      false
  ) @Composable {
    FirstTimeGuideDefaultView(
      stockGuruType = StockGuruType.CustomGroupStockGuru,
      onSummaryViewed = {
        //ignore
      },
      modifier = Modifier.width(300.dp)
    )
  } as Function2<Composer?, Int?, Unit>
}
