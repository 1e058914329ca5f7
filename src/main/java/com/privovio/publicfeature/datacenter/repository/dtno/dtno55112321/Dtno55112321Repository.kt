/*
 * Declares a suspending lookup that takes a Dtno55112321Request and returns the matching
 * Dtno55112321 records as a list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321

import com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321.data.Dtno55112321
import com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321.data.Dtno55112321Request

interface Dtno55112321Repository {

    suspend fun getData(
        param: Dtno55112321Request,
    ): Result<List<Dtno55112321>>
}
