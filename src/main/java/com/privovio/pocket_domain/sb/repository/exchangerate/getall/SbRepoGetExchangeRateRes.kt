/*
 * Holds the result of fetching all exchange rates: a list of per-currency rate entries.
 */
package com.privovio.pocket_domain.sb.repository.exchangerate.getall

/**
 * @property exchangeRateList 幣別匯率列表。
 * */
data class SbRepoGetExchangeRateRes(
    val exchangeRateList: List<ExchangeRate>
) {
    /**
     * One entry; the rate stays a string, unparsed.
     */
    data class ExchangeRate(
        /**
         * 幣別。
         */
        val currency: String,
        /**
         * 匯率。
         */
        val exchangeRate: String,
        /**
         * 目標幣別。
         */
        val targetCurrency: String,
    )
}
