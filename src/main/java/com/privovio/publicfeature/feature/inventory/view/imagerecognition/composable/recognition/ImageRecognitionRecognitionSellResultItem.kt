/*
 * Supplies the sell-section pieces: a header and an 8dp spacer, both as lazy item content, plus a
 * list that renders one sample sold holding. The list places the sell items inside a LazyColumn
 * and gives them empty callbacks, so any interaction leaves the sample unchanged.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * 賣出項目
 */
internal val sellHeaderLambda: @Composable LazyItemScope.() -> Unit = {
    ImageRecognitionRecognitionSellResultHeader()
}

/**
 * 賣出項目
 */
val sellSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
}


/**
 * The sample item has 1000 current stock against a total of 1000 × 200 = 200000.
 */
val sellListLambda: @Composable () -> Unit = {
    LazyColumn {
        // This call sits in the LazyColumn content block, which is not composable, so it declares
        // list entries rather than drawing them. All three trailing callbacks are no-ops.
        imageRecognitionRecognitionSellResultItem(
            imageRecognitionResultSellItem = listOf(
                ImageRecognitionResultItem(
                    stockId = "2618",
                    name = "玉晶光光光",
                    type = InventoryHoldingType.Stock,
                    averageCost = 100.5,
                    totalShare = 1000,
                    totalCost = 10500.0,
                    lastClosingPrice = 3.5,
                    latestPrice = 3.5,
                    date = getTaiwanTime(),
                    isNeedStore = true,
                    currentStock = 1000,
                    totalStock = 1000 * 200
                )
            ),
            {},
            { _, _, _ -> },
            {},
        )
    }
}
