package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.longterm.data

/**
 * 存股適合度(長期投資)
 *
 * @property inventoryFitScoreLongTerms 內容
 *
 */
data class RepoInventoryFitScoreLongTermRes(
    val inventoryFitScoreLongTerms: List<InventoryFitScoreLongTerm>
) {

    /**
     * 存股適合度(長期投資)
     *
     * @property continuousCashDividendYear 連續年數(現金股利)
     * @property continuousCashDividendYearRank 連續年數(現金股利)排名
     * @property lowestYield10Year 10年最低殖利率
     * @property lowestYield10YearRank 10年最低殖利率排名
     * @property dividendAvg10Year 10年平均發放
     * @property dividendAvg10YearRank 10年平均發放排名
     * @property dividendStandardDeviation10Year 10年配息標準差
     * @property dividendStandardDeviation10YearRank 10年配息標準差排名
     * @property cashDividendYield 現金殖利率
     * @property cashDividendYieldRank 現金殖利率排名
     * @property commKey 商品代號
     * @property comprehensiveScore 存股適合度(長期投資)總分
     * @property comprehensiveRank 綜合排名
     * @property dividendSharp10Year 10年複合殖利率
     * @property dividendSharp10YearRank 10年複合殖利率排名
     *
     */
    data class InventoryFitScoreLongTerm(
        val continuousCashDividendYear: Double?,
        val continuousCashDividendYearRank: Int?,
        val lowestYield10Year: Double?,
        val lowestYield10YearRank: Int?,
        val dividendAvg10Year: Double?,
        val dividendAvg10YearRank: Int?,
        val dividendStandardDeviation10Year: Double?,
        val dividendStandardDeviation10YearRank: Int?,
        val cashDividendYield: Double?,
        val cashDividendYieldRank: Int?,
        val commKey: String,
        val comprehensiveScore: Double?,
        val comprehensiveRank: Double?,
        val dividendSharp10Year: Double?,
        val dividendSharp10YearRank: Int?,
    )
}
