/*
 * Declares a suspending lookup returning Dtno85497843 records for a string parameter, wrapped in
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843

import com.privovio.publicfeature.datacenter.repository.dtno.dtno85497843.data.Dtno85497843
import kotlin.Result

interface Dtno85497843Repository {
    suspend fun getData(param: String): Result<List<Dtno85497843>>
}
