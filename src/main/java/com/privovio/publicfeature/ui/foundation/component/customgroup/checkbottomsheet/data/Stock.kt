package com.privovio.publicfeature.ui.foundation.component.customgroup.checkbottomsheet.data

/**
 * 股票：代號與名稱
 *
 * @property id 股票代號
 * @property name 股票名稱
 */
data class Stock(
    val id: String = "",
    val name: String = ""
)
