/*
 * Defines one suspending call that returns the DTNO 90862927 records wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90862927.data.Dtno90862927

/**
 * DTNO：90862927
 */
interface Dtno90862927Repository {
    suspend fun getDtnoData(): Result<List<Dtno90862927>>
}
