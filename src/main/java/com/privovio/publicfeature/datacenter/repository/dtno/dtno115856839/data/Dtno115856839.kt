/*
 * Holds one ETF row, with its type decoded from the text of the type column by keyword matching.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno115856839.data

data class Dtno115856839(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * ETF 名稱
     */
    val etfName: String,
    /**
     * ETF 類型
     */
    val etfType: EtfType
) {
    /**
     * ETF 類型, read from the words of the "ETF類型" column; the first match in [entries] order wins.
     */
    enum class EtfType(private vararg val keywords: List<String>) {
        Leveraged(listOf("槓桿")),
        Inverse(listOf("反向")),
        ActiveBond(listOf("主動", "債")),
        ActiveForeignStock(listOf("主動", "國外"), listOf("主動", "海外"), listOf("主動", "跨境")),
        ActiveDomesticStock(listOf("主動")),
        Balanced(listOf("平衡"), listOf("多重資產")),
        FuturesTrust(listOf("期貨")),
        LinkedIndex(listOf("連結")),
        DualListedBondIndex(listOf("境外", "債"), listOf("雙掛牌", "債")),
        DualListedIndex(listOf("境外"), listOf("雙掛牌")),
        BondIndex(listOf("債")),
        CrossBorderInvestment(listOf("國外"), listOf("跨境")),
        DomesticIndex(listOf("國內")),
        /**
         * Has no keyword lists, so any() is false for it and it is reached only through the
         * fallback.
         */
        Unknown;

        companion object {
            fun fromValue(value: String?): EtfType {
                if (value.isNullOrBlank()) return Unknown
                // A keyword list matches only if every word occurs in the text; e.g. "主動式債券ETF"
                // fails Leveraged and Inverse, then matches ActiveBond because it contains both 主動
                // and 債.
                return entries.firstOrNull { type ->
                    type.keywords.any { words -> words.all { value.contains(it) } }
                } ?: Unknown
            }
        }
    }
}
