package com.privovio.publicfeature.order.usecase.internal.delegate

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal
import java.util.Date

/**
 * 單個委託項目資料類別，包含委託資訊和狀態
 *
 * @param commodity 商品資訊
 * @param canDelete 是否可以刪除此委託
 * @param canChangeVolume 是否可以更改委託量
 * @param canChangePrice 是否可以更改委託價格
 * @param transactionState 交易狀態
 * @param marketType 市場類型
 * @param delegateCondition 委託條件
 * @param delegateType 委託類型，預約委託或盤中委託
 * @param delegateId 委託單號
 * @param reserveId 預約單號
 * @param tradeType 交易類型
 * @param transactionType 買賣別
 * @param priceType 價格類型
 * @param originalDelegateVolume 原始委託量
 * @param delegatePrice 委託價格，可能為 null
 * @param hasDealVolume 已成交量
 * @param dealAveragePrice 成交均價，可能為 null
 * @param hasCanceledVolume 已刪除量
 * @param delegateDate 委託日期，可能為 null
 * @param tradeDate 成交日期，可能為 null
 * @param errorCodeTDCC TDCC錯誤代碼
 * @param errorMsgTDCC TDCC錯誤訊息
 * @param marketHours 市場時段資訊
 * @param transactionUnit 交易單位
 */
data class DelegateItem(
    val commodity: Commodity,
    val canDelete: Boolean,
    val canChangeVolume: Boolean,
    val canChangePrice: Boolean,
    val transactionState: DelegateTransactionState,
    val marketType: MarketType,
    val delegateCondition: DelegateCondition,
    val delegateType: DelegateType,
    val delegateId: String,
    val reserveId: String,
    val tradeType: TradeType,
    val transactionType: TransactionType,
    val priceType: PriceType,
    val originalDelegateVolume: Long,
    val delegatePrice: BigDecimal?,
    val hasDealVolume: Long,
    val dealAveragePrice: BigDecimal?,
    val hasCanceledVolume: Long,
    val delegateDate: Date?,
    val tradeDate: Date?,
    val errorCodeTDCC: String,
    val errorMsgTDCC: String,
    val marketHours: MarketHours,
    val transactionUnit: TransactionUnit
)
