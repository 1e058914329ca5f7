package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import java.util.Calendar

/**
 * Mirrors InventoryImageRecognitionResultItem field for field, so a new field here must also be
 * added to both mappers.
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
