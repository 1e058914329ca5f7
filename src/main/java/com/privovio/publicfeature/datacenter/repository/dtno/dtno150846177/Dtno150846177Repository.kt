package com.privovio.publicfeature.datacenter.repository.dtno.dtno150846177

import com.privovio.publicfeature.datacenter.repository.dtno.dtno150846177.data.Dtno150846177

/**
 * repository for [Dtno150846177].
 */
interface Dtno150846177Repository {
    /**
     * 取得DTNO 150846177資料.
     *
     * @return Result<[List<Dtno150846177>]>
     */
    suspend fun getData(): Result<List<Dtno150846177>>
}
