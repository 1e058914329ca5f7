/*
 * Turns each cost-line kind picked in the UI into named value selectors over StockCostLineValues,
 * one pair per series to draw, and finds a kind by its constant name. Each selector returns its
 * nullable property unchanged.
 */
package com.privovio.publicfeature.domain.usecase.kchart.cost.data

/**
 * 成本線類型，作為 UI 傳遞用
 *
 * @param displayName 顯示名稱
 */
enum class StockCostLineType(val displayName: String) {
    MainForce("主力成本"),
    ForeignInvestors("外資成本"),
    InvestmentTrust("投信成本"),
    Financing("融資成本"),
    BollingerBand("布林軌道"),
    Inventory("庫存成本")
    ;

    /**
     * 將成本類型轉換為具體的系列（名稱 -> 取值函數）。
     * - 布林軌道包含上軌/中軌/下軌三條序列
     */
    fun toSeriesSelectors(): List<Pair<String, (StockCostLineValues) -> Double?>> =
        when (this) {
            MainForce -> listOf(
                this.displayName to { values -> values.mainForce }
            )

            ForeignInvestors -> listOf(
                this.displayName to { values -> values.foreignInvestors }
            )

            InvestmentTrust -> listOf(
                this.displayName to { values -> values.investmentTrust }
            )

            Financing -> listOf(
                this.displayName to { values -> values.financing }
            )

            // These labels are fixed strings rather than displayName, so the band's own
            // displayName never appears as a series name.
            BollingerBand -> listOf(
                "布林上軌" to { values -> values.bollingerBandTop },
                "布林中軌" to { values -> values.bollingerBandAverage },
                "布林下軌" to { values -> values.bollingerBandBottom }
            )

            // StockCostLineValues has no inventory property, so this kind yields no series.
            Inventory -> emptyList()
        }

    companion object {
        /**
         * Matches the constant name, such as "MainForce", case-sensitively and not displayName;
         * any other string gives null.
         */
        fun fromNameOrNull(name: String): StockCostLineType? =
            entries.firstOrNull { it.name == name }
    }
}
