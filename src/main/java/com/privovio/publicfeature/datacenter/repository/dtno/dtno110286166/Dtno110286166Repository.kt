/*
 * Declares one suspending fetch of all Dtno110286166 rows, with failure carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno110286166

import com.privovio.publicfeature.datacenter.repository.dtno.dtno110286166.data.Dtno110286166

interface Dtno110286166Repository {
    suspend fun getData(): Result<List<Dtno110286166>>
}
