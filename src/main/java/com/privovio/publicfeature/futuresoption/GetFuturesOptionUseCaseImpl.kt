/*
 * Converts the repository's futures and option open-interest records into a list of FuturesOption.
 * Every field is carried over unchanged, and the repository's success or failure becomes the
 * Result of getData.
 */
package com.privovio.publicfeature.futuresoption

import com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965.Dtno43456965Repository

/**
 * Maps futures/option chip data from the repository to [FuturesOption].
 *
 * @property dtno43456965Repository Dtno43456965Repository
 */
internal class GetFuturesOptionUseCaseImpl(
    private val dtno43456965Repository: Dtno43456965Repository
) : GetFuturesOptionUseCase {

    /**
     * An empty repository list gives an empty list. A failed repository Result is returned
     * unchanged, and the mapping never runs.
     */
    override suspend fun getData(): Result<List<FuturesOption>> {
        // mapCatching turns any exception thrown while building the items into a failure Result,
        // so it does not propagate to the caller.
        return dtno43456965Repository.getData().mapCatching { list ->
            list.asSequence().map {
                // Each record maps to exactly one item, in the same order, and values are copied
                // with no defaults applied.
                FuturesOption(
                    date = it.date,
                    openInterest = it.openInterest,
                    foreignInvestmentOpenInterest = it.foreignInvestmentOpenInterest,
                    investmentBankOpenInterest = it.investmentBankOpenInterest,
                    dealerOpenInterest = it.dealerOpenInterest,
                    topTenOpenInterest = it.topTenOpenInterest,
                    specialLegalOpenInterest = it.specialLegalOpenInterest,
                    retailInvestorOpenInterest = it.retailInvestorOpenInterest,
                    foreignInvestmentOption = it.foreignInvestmentOption,
                    investmentBankOption = it.investmentBankOption,
                    dealerOption = it.dealerOption,
                    pCRatioOption = it.pCRatioOption,
                    vix = it.vix
                )
            }.toList()
        }
    }
}
