/*
 * Exposes the DTNO 91394388 list as a suspending call that returns a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91394388.data.Dtno91394388

interface Dtno91394388Repository {
    suspend fun getDtnoData(): Result<List<Dtno91394388>>
}
