package com.privovio.publicfeature.feature.inventory.view.edit.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import java.util.Calendar

/**
 * 編輯庫存品項
 * @param stockId 股票代號
 * @param stockName 股票名稱
 * @param holdingType 持股類別
 * @param originAverageCost 原始平均成本
 * @param averageCost 目前平均成本
 * @param originShare 原始持股股數
 * @param share 目前持股股數
 * @param originTotalCost 原始總成本
 * @param totalCost 目前總成本
 * @param cashDividend 現金股利
 * @param shareDividend 股票股利
 * @param hasRemoved 是否有被刪除
 * @param firstBuyDate 第一次買進日期
 * @param isNewAdded 是否是新增的
 */
data class InventoryEditItem(
    val stockId: String,
    val stockName: String,
    val holdingType: InventoryHoldingType,
    val originAverageCost: Double?,
    val averageCost: Double?,
    val originShare: Long,
    val share: Long,
    val originTotalCost: Double?,
    val totalCost: Double?,
    val cashDividend: Double?,
    val shareDividend: Double?,
    val hasRemoved: Boolean,
    val firstBuyDate: Calendar,
    val isNewAdded: Boolean
) {
    companion object {
        /**
         * Template for a newly added entry: stock id and name start empty, and costs and dividends
         * stay null rather than zero, so unset differs from entered zero.
         */
        fun default(): InventoryEditItem {
            // originShare is 0 while share is 1000, so share always differs from originShare. Each
            // call creates its own Calendar, so items never share one mutable date.
            return InventoryEditItem(
                stockId = "",
                stockName = "",
                holdingType = InventoryHoldingType.Stock,
                originAverageCost = null,
                averageCost = null,
                originShare = 0,
                share = 1000,
                originTotalCost = null,
                totalCost = null,
                cashDividend = null,
                shareDividend = null,
                hasRemoved = false,
                firstBuyDate = Calendar.getInstance(),
                isNewAdded = true
            )
        }
    }
}
