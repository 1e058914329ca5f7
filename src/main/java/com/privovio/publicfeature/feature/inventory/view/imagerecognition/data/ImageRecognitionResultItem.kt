/*
 * Holds one recognized holding row for the UI and converts lists of such rows to and from the
 * use-case item type. Each mapper copies every field by name except the holding type, which goes
 * through the converters imported from the inventory view data package; List.map keeps the element
 * count and order.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data.InventoryImageRecognitionResultItem
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.data.toUiInventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.data.toUseCaseTradeType
import java.util.Calendar

/**
 * originShare and sellShare sit beside totalShare because the Sell header shows an
 * original-and-remaining share column, while the Add and Update headers show the total-share
 * column.
 */
data class ImageRecognitionResultItem(
    val stockId: String,
    val stockName: String,
    val type: InventoryHoldingType,
    val averageCost: Double,
    val totalShare: Long,
    val totalCost: Double,
    val cashDividend: Double,
    val shareDividend: Double,
    val firstBuyDate: Calendar,
    val isNeedStore: Boolean,
    val originShare: Long,
    val sellShare: Long
)

fun List<InventoryImageRecognitionResultItem>.mapToUiImageRecognitionResultItems(): List<ImageRecognitionResultItem> {
    return this.map {
        // firstBuyDate is assigned by reference, so the UI item and its source item hold the same
        // mutable Calendar, and changing it through either one affects both.
        ImageRecognitionResultItem(
            stockId = it.stockId,
            stockName = it.stockName,
            type = it.type.toUiInventoryHoldingType(),
            averageCost = it.averageCost,
            totalShare = it.totalShare,
            totalCost = it.totalCost,
            cashDividend = it.cashDividend,
            shareDividend = it.shareDividend,
            firstBuyDate = it.firstBuyDate,
            isNeedStore = it.isNeedStore,
            originShare = it.originShare,
            sellShare = it.sellShare
        )
    }
}

fun List<ImageRecognitionResultItem>.mapToUseCaseImageRecognitionResultItems(): List<InventoryImageRecognitionResultItem> {
    return this.map {
        // type goes through toUseCaseTradeType here but through toUiInventoryHoldingType in the
        // other direction, so a round trip is only as exact as that pair of converters.
        InventoryImageRecognitionResultItem(
            stockId = it.stockId,
            stockName = it.stockName,
            type = it.type.toUseCaseTradeType(),
            averageCost = it.averageCost,
            totalShare = it.totalShare,
            totalCost = it.totalCost,
            cashDividend = it.cashDividend,
            shareDividend = it.shareDividend,
            firstBuyDate = it.firstBuyDate,
            isNeedStore = it.isNeedStore,
            originShare = it.originShare,
            sellShare = it.sellShare
        )
    }
}
