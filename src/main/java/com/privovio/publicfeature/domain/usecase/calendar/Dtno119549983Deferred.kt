/*
 * Binds one stock id to the use case's dtno119549983 repository, so calling the object later runs
 * that fetch.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.datacenter.repository.dtno.dtno119549983.data.Dtno119549983

class Dtno119549983Deferred(
    private val useCase: GetCommodityCalendarEventUseCase,
    private val stockId: String
) {
    /**
     * Each call starts a new fetch; this class keeps no result.
     */
    suspend operator fun invoke(): Result<List<Dtno119549983>> {
        return useCase.dtno119549983Repository.getData(stockId)
    }
}
