/*
 * Declares a suspending source of monthly-price new-record stocks, requested by count and
 * NewRecordType direction.
 */
package com.privovio.publicfeature.datacenter.repository.monthlypricenewrecord

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MonthlyPriceNewRecordStock

interface MonthlyPriceNewRecordRepository {

    suspend fun getData(count: Int, type: NewRecordType): Result<List<MonthlyPriceNewRecordStock>>
}
