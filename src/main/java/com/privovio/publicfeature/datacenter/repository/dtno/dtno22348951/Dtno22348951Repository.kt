/*
 * Declares a suspending fetch that returns the Dtno22348951 list, or a failure, inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22348951

import com.privovio.publicfeature.datacenter.repository.dtno.dtno22348951.data.Dtno22348951

interface Dtno22348951Repository {
    suspend fun getData(): Result<List<Dtno22348951>>
}
