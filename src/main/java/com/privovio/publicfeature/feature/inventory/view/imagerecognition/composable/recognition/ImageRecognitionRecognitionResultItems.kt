/*
 * Builds composable lambdas that render the recognition-result common title, the header and two
 * row items from fixed sample data. Each row keeps its item in remembered mutable state. The row's
 * callbacks write a new copy of the item into that state, so the row recomposes with the change.
 * The stored row accepts both field edits and the store toggle. The plain row ignores field edits
 * and only flips the store flag.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionRecognitionResultField
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultState
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * Renders the common title in the Add state, passing the count argument as 2.
 */
internal val commonTitleLambda: @Composable () -> Unit = {
    ImageRecognitionRecognitionResultCommonTitle(ImageRecognitionResultState.Add, 2)
}

internal val headerLambda: @Composable () -> Unit = {
    ImageRecognitionRecognitionResultHeader(ImageRecognitionResultState.Add)
}

/**
 * Sample row with highlighting on and both stock counts at zero, so edits and the store toggle can
 * be exercised. The sample values are consistent: 10.5 average cost × 1000 shares gives 10500.0
 * total cost.
 */
internal val rowItemStoredLambda: @Composable () -> Unit = {
    val state = remember {
        // The item is created inside remember, so it survives recomposition and getTaiwanTime runs
        // only once. Without remember, each recomposition would rebuild the item and discard
        // earlier edits.
        mutableStateOf(
            ImageRecognitionResultItem(
                stockId = "2618",
                name = "玉晶光光光光光光",
                type = InventoryHoldingType.Stock,
                averageCost = 10.5,
                totalShare = 1000,
                totalCost = 10500.0,
                lastClosingPrice = 3.5,
                latestPrice = 3.5,
                date = getTaiwanTime(),
                isNeedStore = true,
                totalStock = 0,
                currentStock = 0
            )
        )
    }
    ImageRecognitionRecognitionResultRowItem(
        item = state.value,
        isHighlight = true,
        onValueChange = { value, field ->
            val newItem = when (field) {
                // A when used as an expression must be exhaustive, so these three branches must
                // cover every field value, or the code will not compile.
                ImageRecognitionRecognitionResultField.TotalShare -> {
                    // Each edit changes only its own field. For example, setting shares to 2000
                    // leaves totalCost at 10500.0 and averageCost at 10.5.
                    state.value.copy(totalShare = value.toLong())
                }

                ImageRecognitionRecognitionResultField.TotalCost -> {
                    // The whole item is replaced by a copy, so the state holds a new value and the
                    // row redraws.
                    state.value.copy(totalCost = value.toDouble())
                }

                ImageRecognitionRecognitionResultField.AverageCost -> {
                    state.value.copy(averageCost = value.toDouble())
                }
            }
            state.value = newItem
        },
        setIsNeedStore = {
            state.value = state.value.copy(isNeedStore = !state.value.isNeedStore)
        }
    )
}

/**
 * This row is not highlighted and has both stock counts at 1000. Its no-op onValueChange means
 * edited numbers never reach the state, so only the store flag can change.
 */
internal val rowItemLambda: @Composable () -> Unit = {
    val state = remember {
        mutableStateOf(
            ImageRecognitionResultItem(
                stockId = "2618",
                name = "玉晶光光光",
                type = InventoryHoldingType.Stock,
                averageCost = 10.5,
                totalShare = 1000,
                totalCost = 10500.0,
                lastClosingPrice = 3.5,
                latestPrice = 3.5,
                date = getTaiwanTime(),
                isNeedStore = true,
                totalStock = 1000,
                currentStock = 1000,
            )
        )
    }
    ImageRecognitionRecognitionResultRowItem(
        item = state.value,
        isHighlight = false,
        onValueChange = { _, _ -> },
        setIsNeedStore = {
            state.value = state.value.copy(isNeedStore = !state.value.isNeedStore)
        }
    )
}
