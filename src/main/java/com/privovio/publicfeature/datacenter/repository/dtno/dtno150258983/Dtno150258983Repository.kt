/*
 * Declares a suspending contract that returns the DTNO 150258983 rows as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150258983

import com.privovio.publicfeature.datacenter.repository.dtno.dtno150258983.data.Dtno150258983

interface Dtno150258983Repository {
    suspend fun getData(): Result<List<Dtno150258983>>
}
