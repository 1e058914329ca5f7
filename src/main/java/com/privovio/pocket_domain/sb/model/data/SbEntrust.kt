package com.privovio.pocket_domain.sb.model.data

import java.math.BigDecimal
import java.util.Currency

/**
 * 委託資訊
 * @param canCancel 是否可刪單
 * @param networkSequenceNo 網路序號
 * @param entrustBookId 委託書號
 * @param commodityId 商品代號
 * @param commodityName 商品名稱
 * @param marketType 市場別
 * @param preFlag 預約旗標
 * @param dataSource 資料來源
 * @param orderAction 交易動作
 * @param originalEntrustVolume 原始委託量
 * @param successDealVolume 成交量
 * @param remainVolume 剩餘量
 * @param deleteVolume 取消量
 * @param afterEntrustVolume 更改後委託量
 * @param beforeEntrustVolume 更改前委託量
 * @param entrustPrice 委託價
 * @param originalEntrustPrice 原始委託價
 * @param successDealAveragePrice 成交均價
 * @param successDealTotalPrice 成交總價
 * @param tradingCurrency 交易幣別
 * @param deliveryCurrency 交割幣別
 * @param entrustDate 委託日期
 * @param entrustTime 委託時間
 * @param acceptReportTime 接收回報時間
 * @param dealDate 成交日期
 * @param entrustResultStatus 委託狀態
 * @param message 委託結果訊息
 * @param earmarkExchangeRate 圈存匯率
 * @param originalEarmarkPrice 原始圈存金額
 * @param earmarkPrice 圈存金額
 * @param sellerNo 營業員代號
 * @param exchangeCode 交易所代號
 * @param conditionOrder 條件單類型
 * @param buySellType 買賣別
 * @param subsistingType 存續類型
 * @param priceCondition 價格條件
 * @param tradingSession 交易時段
 * @param supportVolumeType 支援量類型
 * @param handleStatus 處理狀態
 * @param groupNo 群組單號
 * @param originalDelegateSource 原始委託來源
 * @param delegateSourceName 委託來源名稱
 * */
data class SbEntrust(
    val canCancel: Boolean,
    val networkSequenceNo: String,
    val entrustBookId: String,
    val commodityId: String,
    val commodityName: String,
    val marketType: SbMarketType?,
    val preFlag: SbPreFlag?,
    val dataSource: SbDataSource?,
    val orderAction: SbOrderAction?,
    val originalEntrustVolume: BigDecimal?,
    val successDealVolume: BigDecimal?,
    val remainVolume: BigDecimal?,
    val deleteVolume: BigDecimal?,
    val afterEntrustVolume: BigDecimal?,
    val beforeEntrustVolume: BigDecimal?,
    val entrustPrice: BigDecimal?,
    val originalEntrustPrice: BigDecimal?,
    val successDealAveragePrice: BigDecimal?,
    val successDealTotalPrice: BigDecimal?,
    val tradingCurrency: Currency?,
    val deliveryCurrency: Currency?,
    val entrustDate: String,
    val entrustTime: String,
    val acceptReportTime: String,
    val dealDate: String,
    val entrustResultStatus: SbEntrustResultStatus?,
    val message: String,
    val earmarkExchangeRate: BigDecimal?,
    val originalEarmarkPrice: BigDecimal?,
    val earmarkPrice: BigDecimal?,
    val sellerNo: String,
    val exchangeCode: String,
    val conditionOrder: SbConditionOrder?,
    val buySellType: SbBuySellType?,
    val subsistingType: SbSubsistingType?,
    val priceCondition: SbPriceCondition?,
    val tradingSession: SbTradingSession?,
    val supportVolumeType: SbSupportVolumeType?,
    val handleStatus: SbHandleStatus?,
    val groupNo: String?,
    val originalDelegateSource: String,
    val delegateSourceName: String
)

/**
 * 依照條件回傳對應該回傳的剩餘委託量
 */
fun SbEntrust.getEntrustVolumeByCondition(): BigDecimal? {
    // Reserve orders show their original volume whatever the handle status.
    return if (preFlag == SbPreFlag.Reserve) { // 預約單 -> 預約量
        originalEntrustVolume
    } else if (preFlag == SbPreFlag.Normal &&
        (
            handleStatus == SbHandleStatus.EntrustGetStart ||
                handleStatus == SbHandleStatus.EntrustFailure ||
                handleStatus == SbHandleStatus.EntrustUnderReviewFailure ||
                handleStatus == SbHandleStatus.ReserveFailure
            )
    ) { // 一般單 且 條件單還沒觸發 或 委託失敗
        // Normal orders not yet triggered, or that failed, also show the original volume.
        originalEntrustVolume
    } else if (preFlag == SbPreFlag.Normal && handleStatus == SbHandleStatus.DeleteEntrustSuccess) {
        // After a successful delete, show the volume from before the delete.
        beforeEntrustVolume
    } else {
        afterEntrustVolume
    }
}

/**
 * 是否可以刪單
 */
fun SbEntrust.canDelete(): Boolean {
    return this.canCancel
}

/**
 * 是否可以改價
 */
fun SbEntrust.canChangePrice() = if (!canCancel) {
    false
} else {
    // Sealed class, so this is exhaustive. Market orders never allow it; Limit orders lose it once
    // ReserveSuccess.
    when (conditionOrder) {
        is SbConditionOrder.Limit -> handleStatus != SbHandleStatus.ReserveSuccess
        is SbConditionOrder.Market, null -> false
    }
}

/**
 * 是否可以刪減量
 */
fun SbEntrust.canChangeVolume() = if (!canCancel) {
    false
} else {
    when (conditionOrder) {
        is SbConditionOrder.Limit -> handleStatus != SbHandleStatus.ReserveSuccess
        is SbConditionOrder.Market, null -> false
    }
}
