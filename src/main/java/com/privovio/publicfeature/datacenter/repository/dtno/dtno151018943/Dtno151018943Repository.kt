/*
 * Declares a suspending fetch of the Dtno151018943 list, with failure reported through a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno151018943

import com.privovio.publicfeature.datacenter.repository.dtno.dtno151018943.data.Dtno151018943

interface Dtno151018943Repository {

    suspend fun getData(): Result<List<Dtno151018943>>

}
