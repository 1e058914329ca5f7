/*
 * Declares a suspending fetch that turns a request into a Result holding a list of rows, so a
 * failure can be returned as a value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno527071

import com.privovio.publicfeature.datacenter.repository.dtno.dtno527071.data.Dtno527071
import com.privovio.publicfeature.datacenter.repository.dtno.dtno527071.data.Dtno527071Request

interface Dtno527071Repository {
    suspend fun getData(param: Dtno527071Request): Result<List<Dtno527071>>
}
