package com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956

import com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956.data.Dtno85920956
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956.data.Dtno85920956Request

/**
 * 有價證券分配紀錄明細
 */
interface Dtno85920956Repository {
    /**
     * 有價證券分配紀錄
     */
    suspend fun getData(param: Dtno85920956Request): Result<List<Dtno85920956>>
}
