/*
 * Declares a suspending query that returns a stock's dated rows wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257.data.Dtno24712257
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257.data.Dtno24712257Request

interface Dtno24712257Repository {
    suspend fun getData(param: Dtno24712257Request): Result<List<Dtno24712257>>
}
