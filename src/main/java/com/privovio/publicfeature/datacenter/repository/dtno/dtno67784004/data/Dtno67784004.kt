package com.privovio.publicfeature.datacenter.repository.dtno.dtno67784004.data

/**
 * 哥尼嚴選-近一年指數歷史股利
 *
 * @property date 日期
 * @property closingPrice 當日收盤價
 * @property fundListingDate 受益證券初次上市日期
 * @property closePriceRestore 當日還原後收盤價
 */
data class Dtno67784004(
    val date: String,
    val closingPrice: Double?,
    val fundListingDate: String,
    val closePriceRestore: Double?
)
