/*
 * Declares a suspend call that returns a Result holding a list of Dtno90341311 for a string param.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311

import com.privovio.publicfeature.datacenter.repository.dtno.dtno90341311.data.Dtno90341311

interface Dtno90341311Repository {
    /**
     * 取得個股特色標籤與標籤類型
     */
    suspend fun getData(param: String): Result<List<Dtno90341311>>
}
