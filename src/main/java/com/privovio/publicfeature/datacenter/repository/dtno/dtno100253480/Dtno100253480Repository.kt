/*
 * Declares a suspending fetch that returns the Dtno100253480 list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480.data.Dtno100253480

interface Dtno100253480Repository {

    suspend fun getData(): Result<List<Dtno100253480>>
}
