/*
 * Contract for loading DTNO 122393137 rows as a list, with any failure carried inside the returned
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122393137

import com.privovio.publicfeature.datacenter.repository.dtno.dtno122393137.data.Dtno122393137

interface Dtno122393137Repository {
    /**
     * @return A Result object.
     */
    suspend fun getData(): Result<List<Dtno122393137>>
}
