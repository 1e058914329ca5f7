/*
 * Holds four preview blocks. Each is a property built with composableLambdaInstance, whose first
 * argument is the same number that appears in the property name. Two blocks keep a sample
 * ImageRecognitionResultItem in remembered mutable state and pass its current value to
 * ImageRecognitionRecognitionResultRowItem. The row's callbacks write a modified copy back into
 * that state, which recomposes the row with the new value. The other two blocks render the common
 * title and the header for the Add state from fixed arguments and keep no state, and the blocks
 * share nothing with one another.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionRecognitionResultField
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultState
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

// Preview content for the recognition result rows, titles and headers.
object `ComposableSingletons$ImageRecognitionRecognitionResultItemsKt` {
  // Editable row: input changes and the check toggle update the remembered item.
  internal val `lambda$_1007201606`: @Composable () -> Unit = composableLambdaInstance(
      -1007201606,
      false
      ) @Composable {
    // remember keeps the same state holder across recompositions; without it every recomposition
    // would rebuild the sample and drop any edits or toggles. The sample's numbers agree with each
    // other: averageCost 10.5 times totalShare 1000 gives the totalCost 10500.0, and 0.0.toLong()
    // gives 0 for both quantities.
    val mockImageRecognitionResultItem = remember {
      mutableStateOf(
          ImageRecognitionResultItem(
              id = "2618",
              name = "玉晶光光光光光光",
              goodInformationHoldingType = InventoryHoldingType.Stock,
              averageCost = 10.5,
              totalShare = 1000L,
              totalCost = 10500.0,
              currentPrice = 3.5,
              newPrice = 3.5,
              date = getTaiwanTime(),
              isNeedStore = true,
              requireQuantity = 0.0.toLong(),
              stockInventoryQuantity = 0.0.toLong()
          )
      )
    }

    ImageRecognitionRecognitionResultRowItem(
        item = mockImageRecognitionResultItem.value,
        shouldShowEdit = true,
        onInputCompletedListener = { newValue, field ->
          val newState = when (field) {
            // Each handled field replaces only its own property through copy. Entering 2000 for
            // TotalShare leaves averageCost at 10.5 and totalCost at 10500.0, because totals are
            // not recalculated here. Any other field falls to the else branch, which keeps the
            // current item.
            ImageRecognitionRecognitionResultField.TotalShare -> mockImageRecognitionResultItem.value.copy(
                totalShare = newValue.toLong()
            )

            ImageRecognitionRecognitionResultField.AverageCost -> mockImageRecognitionResultItem.value.copy(
                averageCost = newValue.toDouble()
            )

            ImageRecognitionRecognitionResultField.TotalCost -> mockImageRecognitionResultItem.value.copy(
                totalCost = newValue.toDouble()
            )

            else -> mockImageRecognitionResultItem.value
          }
          mockImageRecognitionResultItem.value = newState
        },
        onItemChecked = {
          mockImageRecognitionResultItem.value =
            mockImageRecognitionResultItem.value.copy(isNeedStore = !mockImageRecognitionResultItem.value.isNeedStore)
        }
    )
  } as @Composable () -> Unit

  internal val `lambda$_9008170`: @Composable () -> Unit = composableLambdaInstance(
      -9008170,
      false
      ) @Composable {
    // Fixed arguments, the Add state with index 2, and no state or callbacks, so this block always
    // draws the same title.
    ImageRecognitionRecognitionResultCommonTitle(
        state = ImageRecognitionResultState.Add,
        index = 2
    )
  } as @Composable () -> Unit

  // Read-only row: input changes are ignored, only the check toggle updates the item.
  internal val `lambda$105977477`: @Composable () -> Unit = composableLambdaInstance(
      105977477,
      false
      ) @Composable {
    // Unlike the editable sample, requireQuantity and stockInventoryQuantity are both 1000 here,
    // since 1000.0.toLong() yields 1000.
    val mockImageRecognitionResultItem2 = remember {
      mutableStateOf(
          ImageRecognitionResultItem(
              id = "2618",
              name = "玉晶光光光",
              goodInformationHoldingType = InventoryHoldingType.Stock,
              averageCost = 10.5,
              totalShare = 1000L,
              totalCost = 10500.0,
              currentPrice = 3.5,
              newPrice = 3.5,
              date = getTaiwanTime(),
              isNeedStore = true,
              requireQuantity = 1000.0.toLong(),
              stockInventoryQuantity = 1000.0.toLong()
          )
      )
    }

    // shouldShowEdit is false and the input listener ignores both arguments, so only the check
    // callback changes state. Each call flips isNeedStore, from true to false and back again.
    ImageRecognitionRecognitionResultRowItem(
        item = mockImageRecognitionResultItem2.value,
        shouldShowEdit = false,
        onInputCompletedListener = { _, _ -> },
        onItemChecked = {
          mockImageRecognitionResultItem2.value =
            mockImageRecognitionResultItem2.value.copy(isNeedStore = !mockImageRecognitionResultItem2.value.isNeedStore)
        }
    )
  } as @Composable () -> Unit

  internal val `lambda$1241344024`: @Composable () -> Unit = composableLambdaInstance(
      1241344024,
      false
      ) @Composable {
    // Only the Add state is passed, so the header draws no item data.
    ImageRecognitionRecognitionResultHeader(
        state = ImageRecognitionResultState.Add
    )
  } as @Composable () -> Unit
}
