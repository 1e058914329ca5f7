/*
 * Declares a suspending fetch of a Dtno90963490 list, reporting success or failure through Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90963490.data.Dtno90963490

interface Dtno90963490Repository {

    suspend fun getDtnoData(): Result<List<Dtno90963490>>
}
