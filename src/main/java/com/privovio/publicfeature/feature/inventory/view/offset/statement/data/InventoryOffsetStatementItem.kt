package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import java.util.Calendar

/**
 * 沖銷明細 item
 *
 * @property dealNo 流水號
 * @property stockId 股票 ID
 * @property stockName 股票名稱
 * @property holdingType 持有類別
 * @property totalProfitAndLoss 總損益
 * @property roi 報酬率
 * @property offsetTradeType 交易屬性
 * @property shareholdings 股份
 * @property averageBuyPrice 買入均價
 * @property averageSellPrice 賣出均價
 * @property buyDate 買入日期
 * @property sellDate 賣出日期
 * @property holdingDays 持有天數
 * @property brokerId 券商 ID
 * @property brokerName 券商名稱
 * @property transactionType 交易方式
 * @property isLiquidate 是否清倉
 * @property isClosed 是否平倉
 */
data class InventoryOffsetStatementItem(
  val dealNo: Int,
  val stockId: String,
  val stockName: String?,
  val holdingType: InventoryHoldingType,
  val totalProfitAndLoss: Double,
  val roi: Double?,
  val offsetTradeType: InventoryOffsetTradeType,
  val shareholdings: Long,
  val averageBuyPrice: Double,
  val averageSellPrice: Double,
  val buyDate: Calendar,
  val sellDate: Calendar,
  val holdingDays: Long,
  val brokerId: String,
  val brokerName: String,
  val transactionType: InventoryOffsetTransactionType,
  val isLiquidate: Boolean,
  val isClosed: Boolean
)
