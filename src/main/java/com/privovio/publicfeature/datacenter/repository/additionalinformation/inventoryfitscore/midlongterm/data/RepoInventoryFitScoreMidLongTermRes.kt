package com.privovio.publicfeature.datacenter.repository.additionalinformation.inventoryfitscore.midlongterm.data

/**
 * API回傳內容
 * @param inventoryFitScoreMidLongTerms [InventoryFitScoreMidLongTerm]
 */
data class RepoInventoryFitScoreMidLongTermRes(
    val inventoryFitScoreMidLongTerms: List<InventoryFitScoreMidLongTerm>
) {

    /**
     * 中長線-綜合
     *
     * @param netProfitAfterTaxLowest10Year 過去10年最低淨利
     * @param netProfitAfterTaxLowest10YearRank 過去10年最低淨利-排名
     * @param netProfitAfterTaxAvg10Year 過去10年平均淨利
     * @param netProfitAfterTaxAvg10YearRank 過去10年平均淨利-排名
     * @param priceBookRatio 股價淨值比
     * @param priceBookRatioRank 股價淨值比-排名
     * @param totalMarketValue 總市值
     * @param totalMarketValueRank 總市值-排名
     * @param priceEarningRatio 本益比
     * @param priceEarningRatioRank 本益比-排名
     * @param dividendYield 殖利率
     * @param dividendYieldRank 殖利率-排名
     * @param consolidatedRevenueGrowthRate12Month 合併營收12個月成長率
     * @param consolidatedRevenueGrowthRate12MonthRank 合併營收12個月成長率-排名
     * @param commKey 股票代號
     * @param comprehensiveScore 綜合分數
     * @param comprehensiveRank 綜合排名
     */
    data class InventoryFitScoreMidLongTerm(
        val netProfitAfterTaxLowest10Year: Double?,
        val netProfitAfterTaxLowest10YearRank: Double?,
        val netProfitAfterTaxAvg10Year: Double?,
        val netProfitAfterTaxAvg10YearRank: Double?,
        val priceBookRatio: Double?,
        val priceBookRatioRank: Double?,
        val totalMarketValue: Double?,
        val totalMarketValueRank: Double?,
        val priceEarningRatio: Double?,
        val priceEarningRatioRank: Double?,
        val dividendYield: Double?,
        val dividendYieldRank: Double?,
        val consolidatedRevenueGrowthRate12Month: Double?,
        val consolidatedRevenueGrowthRate12MonthRank: Double?,
        val commKey: String,
        val comprehensiveScore: Double?,
        val comprehensiveRank: Double?
    )

}
