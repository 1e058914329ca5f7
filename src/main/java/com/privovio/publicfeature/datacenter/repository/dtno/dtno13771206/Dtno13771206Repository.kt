/*
 * Contract for loading the Dtno 13771206 list as a Result, so callers handle failure themselves.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206

import com.privovio.publicfeature.datacenter.repository.dtno.dtno13771206.data.Dtno13771206

interface Dtno13771206Repository {

    /**
     * Dtno 13771206
     */
    suspend fun getDtnoData(): Result<List<Dtno13771206>>
}
