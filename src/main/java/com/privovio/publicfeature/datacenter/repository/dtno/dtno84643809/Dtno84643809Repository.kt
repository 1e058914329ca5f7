package com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809

import com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809.data.Dtno84643809
import com.privovio.publicfeature.datacenter.repository.dtno.dtno84643809.data.Dtno84643809Request

/**
 * A repository interface for retrieving data from [84643809] 券商看法相關資訊
 */
interface Dtno84643809Repository {
    /**
     * Retrieves a list of [Dtno84643809] instances based on the specified [Dtno84643809Request].
     *
     * @param param The request parameter for filtering the data.
     * @return A [Result] containing a list of [Dtno84643809] instances.
     */
    suspend fun getData(param: Dtno84643809Request): Result<List<Dtno84643809>>
}
