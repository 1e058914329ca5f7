package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.confirmdelegate.data

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import com.privovio.publicfeature.order.feature.order.data.VolumeOption
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.TradeType
import java.math.BigDecimal

/**
 * 閃電下單送單頁面資料來源
 *
 * @param commodity 商品
 * @property tradeOption 交易別
 * @property tradeType 交易類型
 * @property volumeOption 順價量
 * @property price 價格
 * @property estimatePrice 預估金額
 * @property isMarketPrice 是否為市價
 */
data class PocketFlashOrderDelegateConfirmDialogData(
    val commodity: Commodity,
    val tradeOption: TradeOption,
    val tradeType: TradeType,
    val volumeOption: VolumeOption,
    val price: BigDecimal?,
    val estimatePrice: BigDecimal?,
    val isMarketPrice: Boolean
)
