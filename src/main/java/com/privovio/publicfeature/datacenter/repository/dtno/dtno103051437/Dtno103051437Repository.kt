package com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437

import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437
import com.privovio.publicfeature.datacenter.repository.dtno.dtno103051437.data.Dtno103051437Request

/**
 * Returns foreign-investor net bought/sold share rows for one commodity, wrapped in a Result.
 */
interface Dtno103051437Repository {

    /**
     * Dtno 103051437
     * 外資買賣超股數
     *
     * @param param [Dtno103051437Request]
     * @return request result [Result], response is [List<Dtno103051437>]
     */
    suspend fun getData(param: Dtno103051437Request): Result<List<Dtno103051437>>
}
