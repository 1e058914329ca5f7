package com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549

import com.privovio.publicfeature.datacenter.repository.dtno.dtno8459549.data.Dtno8459549

/**
 * xItem: 8459549
 */
interface Dtno8459549Repository {

    /**
     * 個股各大公司預測近期表現
     */
    suspend fun getData(param: String): Result<List<Dtno8459549>>
}
