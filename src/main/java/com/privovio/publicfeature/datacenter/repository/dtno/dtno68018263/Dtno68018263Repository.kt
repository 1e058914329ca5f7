/*
 * Declares how callers get the list of Dtno68018263 rows for one stock, with any failure wrapped
 * in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263

import com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263.data.Dtno68018263
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68018263.data.Dtno68018263Request

interface Dtno68018263Repository {

    suspend fun getData(param: Dtno68018263Request): Result<List<Dtno68018263>>
}
