package com.privovio.publicfeature.datacenter.repository.dtno.dtno82083428.data

/**
 *定存型投等委託
 *
 * @property stockId 標的代號
 * @property stockName 標的名稱
 * @property annualYieldRate 股票單期殖利率(%) (未除權前累計年收益率)
 * @property dividendFrequency 配息頻率
 * @property annualizedReturn 未除權前定期定額年化報酬率
 * @property yearsOfEstablishment 成立年資
 */
data class Dtno82083428(
    val stockId: String,
    val stockName: String,
    val annualYieldRate: Double?,
    val dividendFrequency: String,
    val annualizedReturn: Double?,
    val yearsOfEstablishment: Double?
)
