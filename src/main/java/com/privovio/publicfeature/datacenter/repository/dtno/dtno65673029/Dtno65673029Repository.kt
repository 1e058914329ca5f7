package com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029.data.Dtno65673029
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029.data.Dtno65673029Request

/**
 * Cache The Dtno65673029 Data.
 *
 */
interface Dtno65673029Repository {
    /**
     * Get Dtno65673029 Data.
     * cacheWrapper is [ListOf]
     */
    suspend fun getData(param: Dtno65673029Request): Result<List<Dtno65673029>>
}
