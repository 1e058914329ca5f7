/*
 * Contract for loading a list of Dtno88524546 rows for a string parameter, with failures returned
 * inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546

import com.privovio.publicfeature.datacenter.repository.dtno.dtno88524546.data.Dtno88524546

interface Dtno88524546Repository {
    suspend fun getData(param: String): Result<List<Dtno88524546>>
}
