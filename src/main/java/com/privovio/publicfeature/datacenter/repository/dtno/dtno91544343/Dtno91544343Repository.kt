/*
 * Contract for a suspending lookup of Dtno91544343 rows for a WeekKDataParam, reported as a Result
 * so callers handle failure without exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.data.Dtno91544343
import com.privovio.publicfeature.datacenter.repository.dtno.dtno91544343.data.WeekKDataParam

interface Dtno91544343Repository {
    suspend fun getData(param: WeekKDataParam): Result<List<Dtno91544343>>
}
