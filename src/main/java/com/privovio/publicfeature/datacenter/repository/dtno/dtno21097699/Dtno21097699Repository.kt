/*
 * Declares a suspending source of Dtno21097699 records whose outcome, a list or a failure, is
 * returned as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097699

import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097699.data.Dtno21097699

interface Dtno21097699Repository {
    suspend fun getData(): Result<List<Dtno21097699>>
}
