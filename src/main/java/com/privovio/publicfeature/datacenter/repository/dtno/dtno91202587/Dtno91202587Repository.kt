/*
 * Contract for loading the 91202587 data as a list, with failures wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91202587.data.Dtno91202587

interface Dtno91202587Repository {

    /**
     * Dtno 91202587
     */

    suspend fun getDtnoData(): Result<List<Dtno91202587>>

}
