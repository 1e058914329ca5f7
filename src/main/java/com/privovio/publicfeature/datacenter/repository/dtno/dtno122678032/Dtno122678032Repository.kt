/*
 * Declares one suspending read that returns the rows for a request as a list wrapped in Result, so
 * a failure comes back as a value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032

import com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032.data.Dtno122678032
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122678032.data.Dtno122678032Request
import kotlin.Result

interface Dtno122678032Repository {
    suspend fun getData(param: Dtno122678032Request): Result<List<Dtno122678032>>
}
