package com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data

/**
 * 股票商品資訊
 *
 * @property index 編號
 * @property stock 商品
 * @property closePrice 成交價格
 * @property priceChanged 成交價格變化量
 * @property priceChangedPercentage 成交價格變化百分比
 * @property check 是否打勾
 */
data class CommodityInfo(
    val index: String = "",
    val stock: Stock = Stock(),
    val closePrice: Double? = null,
    val priceChanged: Double? = null,
    val priceChangedPercentage: Double? = null,
    val check: Boolean = true
)
