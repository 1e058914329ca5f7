/*
 * Keeps two composable lambdas that draw FirstTimeGuideFocalPointView at 300.dp wide with an
 * ignored close click, one for InventoryStockGuru and one for CustomGroupStockGuru. Because they
 * live in an object, each is created once and shared by all reads.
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
object `ComposableSingletons$FirstTimeGuideFocalPointViewKt` {
  /**
   * The key given to composableLambdaInstance is the same number the field name carries. The
   * result is cast to Function2 so it can be invoked with a Composer and an Int.
   */
  internal val `lambda$-1009038448`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      -1009038448,
      false
  ) @Composable {
    FirstTimeGuideFocalPointView(
      stockGuruType = StockGuruType.InventoryStockGuru,
      onClose = {
        //ignore
      },
      modifier = Modifier.width(300.dp)
    )
  } as Function2<Composer?, Int?, Unit>

  internal val `lambda$143597342`: Function2<Composer?, Int?, Unit> =
    composableLambdaInstance(
      143597342,
      false
  ) @Composable {
    FirstTimeGuideFocalPointView(
      stockGuruType = StockGuruType.CustomGroupStockGuru,
      onClose = {
        //ignore
      },
      modifier = Modifier.width(300.dp)
    )
  } as Function2<Composer?, Int?, Unit>
}
