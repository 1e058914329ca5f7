/*
 * Declares one suspending lookup that maps a Dtno22035641Request to a Dtno22035641, reporting
 * success or failure through Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641

import com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641.data.Dtno22035641
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22035641.data.Dtno22035641Request

interface Dtno22035641Repository {
    suspend fun getData(param: Dtno22035641Request): Result<Dtno22035641>
}
