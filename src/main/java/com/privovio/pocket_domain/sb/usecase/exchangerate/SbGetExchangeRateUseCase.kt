/*
 * Fetches every exchange rate from the repository on the dispatcher's compute context and turns
 * each raw entry into typed currencies and a BigDecimal rate. The result comes back wrapped in a
 * Result. A failure from the repository and an exception thrown while mapping both become a failed
 * Result instead of being thrown. An entry whose fields do not convert is dropped and does not
 * fail the whole call.
 */
package com.privovio.pocket_domain.sb.usecase.exchangerate

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.extension.toCurrencyOrNull
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import com.privovio.pocket_domain.sb.repository.exchangerate.SbExchangeRateRepository
import com.privovio.pocket_domain.sb.repository.exchangerate.getall.SbRepoGetExchangeRateRes
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Currency

/**
 * Sb get exchange rate use case
 *
 * @property dispatcher Optional
 */
class SbGetExchangeRateUseCase(
    private val exchangeRateRepository: SbExchangeRateRepository,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The returned list can be shorter than the repository's list, or empty, because entries that
     * do not convert are skipped.
     */
    suspend operator fun invoke(): Result<Response> {
        // 不需要傳遞任何數據，直接調用 repository 層
        return withContext(dispatcher.compute()) {
            // getOrThrow turns a failed repository Result into an exception, so runCatching
            // records it as this call's failure.
            runCatching { exchangeRateRepository.getAll().getOrThrow() }
                .mapCatching { response ->
                    val exchangeRateList = response.exchangeRateList.mapToItem()
                    Response(exchangeRateList)
                }
        }
    }

    private fun List<SbRepoGetExchangeRateRes.ExchangeRate>.mapToItem(): List<Response.ExchangeRate> {
        // An entry is kept only if all three fields convert. For example, a valid currency pair
        // with a rate string that does not parse is skipped, and the surviving entries keep their
        // order.
        return mapNotNull {
            // return@mapNotNull null leaves only this element's lambda, not mapToItem.
            val tradingCurrency = it.currency.toCurrencyOrNull() ?: return@mapNotNull null
            val exchangeRate = it.exchangeRate.toSbBigDecimalOrNull() ?: return@mapNotNull null
            val targetCurrency = it.targetCurrency.toCurrencyOrNull() ?: return@mapNotNull null
            Response.ExchangeRate(
                tradingCurrency = tradingCurrency,
                exchangeRate = exchangeRate,
                targetCurrency = targetCurrency
            )
        }
    }

    /**
     * 獲取所有匯率
     *
     * @property exchangeRateList 匯率列表
     */
    data class Response(
        val exchangeRateList: List<ExchangeRate>
    ) {
        /**
         * 匯率
         *
         * @property tradingCurrency 交易幣別
         * @property exchangeRate 匯率
         * @property targetCurrency 目標幣別
         */
        data class ExchangeRate(
            val tradingCurrency: Currency,
            val exchangeRate: BigDecimal,
            val targetCurrency: Currency
        )
    }
}
