/*
 * Loads future-index analysis data through FutureIndexAnalysisRepository and copies each
 * repository item, field by field, into a FutureIndexAnalysis. The outcome is wrapped in a Result.
 * A failed repository result is passed on as a failure with the same exception. Any exception
 * thrown while copying is also returned as a failure, so errors reach the caller inside the Result
 * rather than being thrown.
 */
package com.privovio.publicfeature.futureindexanalysis

import com.privovio.publicfeature.futureindexanalysis.repository.FutureIndexAnalysisRepository

class GetFutureIndexAnalysisUseCaseImpl(
    private val futureIndexAnalysisRepository: FutureIndexAnalysisRepository
) : GetFutureIndexAnalysisUseCase {

    override suspend fun getData(): Result<List<FutureIndexAnalysis>> {
        val result = futureIndexAnalysisRepository.getData()

        return if(result.isSuccess) {
            try {
                val analysisList = result.getOrThrow()
                // asSequence maps lazily, but toList forces every item, so any error from the
                // mapping is raised here inside the try.
                Result.success(analysisList.asSequence().map {
                    FutureIndexAnalysis(
                        foreignInvestmentOpenInterest = it.foreignInvestmentOpenInterest,
                        foreignInvestmentOpenInterestDisparity = it.foreignInvestmentOpenInterestDisparity,
                        retailInvestorOpenInterest = it.retailInvestorOpenInterest,
                        retailInvestorOpenInterestDisparity = it.retailInvestorOpenInterestDisparity,
                        threeInvestorBuySell = it.threeInvestorBuySell,
                        foreignInvestmentBuySell = it.foreignInvestmentBuySell,
                        investmentBankBuySell = it.investmentBankBuySell,
                        dealerBuySell = it.dealerBuySell,
                        governmentOwnedBuySell = it.governmentOwnedBuySell,
                        financingChange = it.financingChange,
                        securitiesLendingChange = it.securitiesLendingChange,
                        tendency = it.tendency
                    )
                }.toList())
            } catch (error: Throwable) {
                Result.failure(error)
            }
        } else {
            // exceptionOrNull is never null for a failed Result, so the !! cannot throw in this
            // branch.
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}
