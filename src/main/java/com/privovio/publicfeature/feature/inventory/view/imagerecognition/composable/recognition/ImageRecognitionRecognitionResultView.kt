/*
 * Assembles one sample recognition result and renders the full result view from it. The result has
 * four lists: two add items that differ only in isNeedStore, one imported item, one sold item and
 * one diff item. The items share every price and share value and differ in their current and total
 * stock. The lists are built without remember, so they are rebuilt on every recomposition and
 * getTaiwanTime is called again each time. The view's callbacks, including the unnamed second
 * argument, are all empty lambdas. Edits and back presses therefore leave the shown data
 * unchanged.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResult
import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * UI 主要呈現
 */
internal val resultViewLambda: @Composable () -> Unit = {
    val addList = listOf(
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
            currentStock = 0,
            totalStock = 0
        ),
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
            isNeedStore = false,
            currentStock = 0,
            totalStock = 0
        )
    )
    val importList = listOf(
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
            totalStock = 2000
        )
    )
    val sellList = listOf(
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
            currentStock = 0,
            totalStock = 900
        )
    )
    val diffList = listOf(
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
            currentStock = 0,
            totalStock = 1000
        )
    )
    val result = ImageRecognitionResult(
        addItem = addList,
        sellItem = sellList,
        diffItem = diffList,
        importedItem = importList
    )
    ImageRecognitionRecognitionResultView(
        inventoryHoldingRecognitionResult = result,
        {},
        onValueChange = { _, _, _, _ -> },
        onModify = { _, _ -> },
        onBack = {}
    )
}

/**
 * Adds a fixed 8dp vertical gap. Its LazyItemScope receiver means it can run only as the content
 * of a lazy list item, such as one passed to item inside a LazyColumn.
 */
val resultSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
}
