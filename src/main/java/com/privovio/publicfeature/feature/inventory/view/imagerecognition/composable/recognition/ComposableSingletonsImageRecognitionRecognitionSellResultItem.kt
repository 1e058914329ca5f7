/*
 * Provides three preview blocks for the sell result list. Two take a LazyItemScope receiver and
 * emit the sell result header and an 8 dp spacer, so they suit lazy list item content. The third
 * opens a LazyColumn and passes its own list scope to imageRecognitionRecognitionSellResultItem,
 * which adds the rows for the given items to that list.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

// Preview content for the sell result items.
object `ComposableSingletons$ImageRecognitionRecognitionSellResultItemKt` {
  internal val `lambda$1138936116`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
      1138936116,
      false,
      @Composable fun LazyItemScope.() {
        ImageRecognitionRecognitionSellResultHeader()
      }
      ) as @Composable LazyItemScope.() -> Unit

  internal val `lambda$302141173`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
      302141173,
      false,
      @Composable fun LazyItemScope.() {
        Spacer(
            modifier = Modifier.height(8.dp)
        )
      }
      ) as @Composable LazyItemScope.() -> Unit

  internal val `lambda$1837931497`: @Composable () -> Unit = composableLambdaInstance(
      1837931497,
      false
      ) @Composable {
    LazyColumn {
      // scope = this@LazyColumn passes the LazyColumn's receiver so the function can add items to
      // this list. The one sample asks for a requireQuantity of 200000 against a
      // stockInventoryQuantity of 1000. All three callbacks are empty, so checking the item,
      // editing it or tapping sell all changes nothing here, unlike the editable row preview.
      imageRecognitionRecognitionSellResultItem(
          scope = this@LazyColumn,
          items = listOf(
              ImageRecognitionResultItem(
                  id = "2618",
                  name = "玉晶光光光",
                  goodInformationHoldingType = InventoryHoldingType.Stock,
                  averageCost = 100.5,
                  totalShare = 1000L,
                  totalCost = 10500.0,
                  currentPrice = 3.5,
                  newPrice = 3.5,
                  date = getTaiwanTime(),
                  isNeedStore = true,
                  requireQuantity = 200_000.0.toLong(),
                  stockInventoryQuantity = 1000.0.toLong()
              )
          ),
          onSellAllStockClickListener = {},
          onInputCompletedListener = { _, _, _ -> },
          onItemChecked = {}
      )
    }
  } as @Composable () -> Unit
}
