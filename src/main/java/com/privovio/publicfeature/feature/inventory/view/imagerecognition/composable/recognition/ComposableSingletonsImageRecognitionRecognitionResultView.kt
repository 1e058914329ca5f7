/*
 * Supplies two preview blocks for the recognition result screen. One has a LazyItemScope receiver
 * and emits only an 8 dp spacer, so it can serve as the content of a lazy list item that separates
 * rows. The other builds a single ImageRecognitionResult filled with sample items and hands it to
 * ImageRecognitionRecognitionResultView along with empty callbacks. No state is remembered, so
 * every recomposition shows the same fixed data and no interaction changes it.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResult
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

// Preview content for the recognition result view.
object `ComposableSingletons$ImageRecognitionRecognitionResultViewKt` {
  /**
   * The LazyItemScope receiver means this block can run only where a lazy list provides that
   * scope. The block does not use the scope and just emits the spacer.
   */
  internal val `lambda$1536776901`: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
      1536776901,
      false,
      @Composable fun LazyItemScope.() {
        Spacer(
            modifier = Modifier.height(8.dp)
        )
      }
      ) as @Composable LazyItemScope.() -> Unit

  /**
   * All four callbacks are empty lambdas whose parameter counts match what the view expects:
   * onChangeRecognitionItem takes four arguments and onChangeRecognitionSellItem takes two, and
   * all are discarded. Scan, inventory and edit actions therefore do nothing in this preview.
   */
  internal val `lambda$25438889`: @Composable () -> Unit = composableLambdaInstance(
      25438889,
      false
      ) @Composable {
    // Every sample item has the same id, name, prices and totalShare of 1000. The four lists
    // differ only in isNeedStore and in the pair requireQuantity and stockInventoryQuantity.
    // addList has one checked and one unchecked item, both with quantities of 0. updateList has
    // 2000 against 1000, buyList has 900 against 0, and sellList has 1000 against 0. Each
    // .toLong() call is on a whole double, so 2000.0 becomes exactly 2000.
    ImageRecognitionRecognitionResultView(
        result = ImageRecognitionResult(
            addList = listOf(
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
                    requireQuantity = 0.0.toLong(),
                    stockInventoryQuantity = 0.0.toLong()
                ),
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
                    isNeedStore = false,
                    requireQuantity = 0.0.toLong(),
                    stockInventoryQuantity = 0.0.toLong()
                )
            ),
            updateList = listOf(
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
                    requireQuantity = 2000.0.toLong(),
                    stockInventoryQuantity = 1000.0.toLong()
                )
            ),
            buyList = listOf(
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
                    requireQuantity = 900.0.toLong(),
                    stockInventoryQuantity = 0.0.toLong()
                )
            ),
            sellList = listOf(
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
                    requireQuantity = 1000.0.toLong(),
                    stockInventoryQuantity = 0.0.toLong()
                )
            )
        ),
        onScanImageClick = {},
        onChangeRecognitionItem = { _, _, _, _ -> },
        onChangeRecognitionSellItem = { _, _ -> },
        onInventoryClick = {}
    )
  } as @Composable () -> Unit
}
