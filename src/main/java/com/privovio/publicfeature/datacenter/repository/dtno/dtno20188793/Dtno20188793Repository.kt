/*
 * Declares one suspending lookup that turns a request into a list of rows, returned as a Result
 * holding either the rows or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20188793

import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188793.data.Dtno20188793
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20188793.data.Dtno20188793Request

interface Dtno20188793Repository {

    suspend fun getData(param: Dtno20188793Request): Result<List<Dtno20188793>>

}
