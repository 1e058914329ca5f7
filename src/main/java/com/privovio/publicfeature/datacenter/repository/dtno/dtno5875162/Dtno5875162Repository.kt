/*
 * Declares a suspending fetch from a Dtno5875162Request to a list of Dtno5875162 records, with
 * success or failure wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data.Dtno5875162
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data.Dtno5875162Request

interface Dtno5875162Repository {
    suspend fun getData(param: Dtno5875162Request): Result<List<Dtno5875162>>
}
