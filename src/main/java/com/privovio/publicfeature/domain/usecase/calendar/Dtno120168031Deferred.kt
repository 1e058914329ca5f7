/*
 * Binds one stock id to the use case's dtno120168031 repository, so calling the object later runs
 * that fetch.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.datacenter.repository.dtno.dtno120168031.data.Dtno120168031

class Dtno120168031Deferred(
    private val useCase: GetCommodityCalendarEventUseCase,
    private val stockId: String
) {
    /**
     * Each call starts a new fetch; this class keeps no result.
     */
    suspend operator fun invoke(): Result<List<Dtno120168031>> {
        return useCase.dtno120168031Repository.getData(stockId)
    }
}
