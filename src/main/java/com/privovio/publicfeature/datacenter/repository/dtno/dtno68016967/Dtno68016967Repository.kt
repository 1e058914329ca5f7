/*
 * Declares a suspend fetch that turns a Dtno68016967Request into a list of Dtno68016967 rows, with
 * failure reported through Kotlin's Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967

import com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967.data.Dtno68016967
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68016967.data.Dtno68016967Request

interface Dtno68016967Repository {
    suspend fun getData(param: Dtno68016967Request): Result<List<Dtno68016967>>
}
