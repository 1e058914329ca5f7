/*
 * Calls the use case's dtno27505244 repository later, with no stock id.
 */
package com.privovio.publicfeature.domain.usecase.calendar

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27505244.data.Dtno27505244

class Dtno27505244Deferred(
    private val useCase: GetCommodityCalendarEventUseCase
) {
    suspend operator fun invoke(): Result<List<Dtno27505244>> {
        // This source is fetched without arguments, and each call fetches again.
        return useCase.dtno27505244Repository.getData()
    }
}
