/*
 * Declares how yield rows are loaded for one request; the outcome comes back as a success or
 * failure inside Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246

import com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246.data.Dtno85501246
import com.privovio.publicfeature.datacenter.repository.dtno.dtno85501246.data.Dtno85501246Request

interface Dtno85501246Repository {

    /**
     * 提供「最新殖利率」與「五年平均殖利率」數據
     */
    suspend fun getData(param: Dtno85501246Request): Result<List<Dtno85501246>>
}
