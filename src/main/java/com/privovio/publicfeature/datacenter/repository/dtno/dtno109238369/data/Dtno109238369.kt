package com.privovio.publicfeature.datacenter.repository.dtno.dtno109238369.data

/**
 * @property stockId 股票代號
 * @property stockName 股票名稱
 * @property selectedTag 精選標籤
 * @property annualizedReturnSinceInception 上市以來年化報酬率
 * @property yieldRate 殖利率
 * @property dividendFrequency 配息頻率
 * @property threeMonthReturn 近3個月報酬率
 * @property oneYearReturn 近1年報酬率
 * @property totalReturnSinceInception 上市以來總報酬率
 * @property yearsEstablished 成立年數
 * @property assetScale 資產規模
 * @property expenseRatio 費用率
 * @property investmentRegion 投資地區
 * @property englishCode 英文代號
 */
data class Dtno109238369(
    val stockId: String,
    val stockName: String,
    val selectedTag: String,
    val annualizedReturnSinceInception: Double?,
    val yieldRate: Double?,
    val dividendFrequency: String,
    val threeMonthReturn: Double?,
    val oneYearReturn: Double?,
    val totalReturnSinceInception: Double?,
    val yearsEstablished: Double?,
    val assetScale: Double?,
    val expenseRatio: Double?,
    val investmentRegion: String,
    val englishCode: String
)
