/*
 * Contract for loading the list of Dtno76424040 rows as a Result that can hold a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040

import com.privovio.publicfeature.datacenter.repository.dtno.dtno76424040.data.Dtno76424040

interface Dtno76424040Repository {
    /**
     * 取得 DTNO
     *
     * @return [Result]
     */
    suspend fun getData(): Result<List<Dtno76424040>>
}
