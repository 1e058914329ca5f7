/*
 * Declares one suspend call that returns the whole per-instrument list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24311489.data.Dtno24311489

interface Dtno24311489Repository{
    /**
     * 取得各標的的處置剩餘天數與撮合間隔
     */
    suspend fun getData(): Result<List<Dtno24311489>>
}
