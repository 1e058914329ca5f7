/*
 * Binds one stock id to the use case's fundId191 repository, so calling the object later runs that
 * fetch.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.datacenter.repository.fundid.fundid191.data.FundId191

class FundId191Deferred(
    private val useCase: GetCommodityCalendarEventUseCase,
    private val stockId: String
) {
    /**
     * Each call starts a new fetch; this class keeps no result.
     */
    suspend operator fun invoke(): Result<List<FundId191>> {
        return useCase.fundId191Repository.getData(stockId)
    }
}
