/*
 * Declares a suspending fetch of a Dtno90950040 list, wrapped in Result so callers handle both
 * success and failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90950040.data.Dtno90950040

interface Dtno90950040Repository {
    suspend fun getDtnoData(): Result<List<Dtno90950040>>
}
