/*
 * Declares a suspend fetch of Dtno27909608 records for one request, returning failures inside a
 * Result rather than throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608.data.Dtno27909608
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608.data.Dtno27909608Request
import kotlin.Result

interface Dtno27909608Repository {
    suspend fun getData(param: Dtno27909608Request): Result<List<Dtno27909608>>
}
