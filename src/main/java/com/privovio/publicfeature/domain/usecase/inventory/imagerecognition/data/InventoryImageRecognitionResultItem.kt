package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data

import com.privovio.publicfeature.domain.usecase.inventory.data.TradeType
import java.util.Calendar

/**
 * 辨識後的股票
 *
 * @param stockId 股號
 * @param stockName 股名
 * @param type 類型
 * @param averageCost 平均成本
 * @param totalShare 總持有張數
 * @param totalCost 總成本
 * @param cashDividend 累積現金股利
 * @param shareDividend 累積股票股利
 * @param firstBuyDate 第一次買進日
 * @param isNeedStore 是否需要存取
 * @param originShare 原持有股數
 * @param sellShare 賣出股數
 */
data class InventoryImageRecognitionResultItem(
    val stockId: String,
    val stockName: String,
    val type: TradeType,
    val averageCost: Double,
    val totalShare: Long,
    val totalCost: Double,
    val cashDividend: Double,
    val shareDividend: Double,
    val firstBuyDate: Calendar,
    val isNeedStore: Boolean,
    val originShare: Long,
    val sellShare: Long,
)
