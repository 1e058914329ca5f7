/*
 * Defines a closed set of five section kinds, each carrying a fixed title string; getAll fixes
 * their order, and valueOf maps a title back to its kind.
 */
package com.privovio.publicfeature.feature.stockguru.screen.twstock.data.legalpoint

sealed class LegalPointInfoType(val title:String) {
    data object LegalPoint: LegalPointInfoType("法人觀點")
    data object ReportSummary: LegalPointInfoType("報告重點整理")
    data object FinancialForecast: LegalPointInfoType("最新財務預估")
    data object PotentialUpside: LegalPointInfoType("潛在利多")
    data object PotentialDownside: LegalPointInfoType("潛在利空")

    companion object {
        internal fun getAll() = listOf(
            LegalPoint,
            ReportSummary,
            FinancialForecast,
            PotentialUpside,
            PotentialDownside
        )

        /**
         * Matches by exact title equality against getAll's list; an unknown or differently spelled
         * title returns null instead of throwing.
         */
        internal fun valueOf(value: String): LegalPointInfoType? {
            return getAll().find {
                it.title == value
            }
        }
    }
}
