/*
 * Declares a suspending lookup that turns a Dtno7324047Request into a Result holding a list of
 * Dtno7324047 rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047

import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.data.Dtno7324047
import com.privovio.publicfeature.datacenter.repository.dtno.dtno7324047.data.Dtno7324047Request

interface Dtno7324047Repository {
    /**
     * Result lets a failure come back as a value.
     */
    suspend fun getData(request: Dtno7324047Request): Result<List<Dtno7324047>>
}
