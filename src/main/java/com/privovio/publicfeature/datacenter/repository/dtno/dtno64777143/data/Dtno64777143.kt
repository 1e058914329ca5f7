package com.privovio.publicfeature.datacenter.repository.dtno.dtno64777143.data

/**
 * @param yyyy 西元年
 * @param stockId 代號
 * @param stockName 簡稱
 * @param fullName 基金名稱
 * @param type 基金類別(Ex:海外股票-指數型)
 * @param tradeTax 交易稅
 * @param managementFee 資產管理費
 * @param storageFee 保管服務費
 * @param yyyyMMddAsset 年月日(Ex:20200531)
 * @param asset 基金資產淨值
 * @param dividendPeriod 配息期間
 */
data class Dtno64777143(
    val yyyy: String,
    val stockId: String,
    val stockName: String?,
    val fullName: String?,
    val type: String?,
    val tradeTax: Double?,
    val managementFee: String?,
    val storageFee: String?,
    val yyyyMMddAsset: String?,
    val asset: Double?,
    val dividendPeriod: String?,
)
