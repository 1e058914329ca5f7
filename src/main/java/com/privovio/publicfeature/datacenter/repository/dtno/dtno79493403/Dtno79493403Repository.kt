/*
 * Contract for loading the Dtno79493403 list, with failures carried in the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403

import com.privovio.publicfeature.datacenter.repository.dtno.dtno79493403.data.Dtno79493403
import kotlin.Result

interface Dtno79493403Repository {
    suspend fun getData(): Result<List<Dtno79493403>>
}
