/*
 * Declares a suspending lookup of one stock's price-earnings ratio series, returning the list of
 * daily rows wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818.data.Dtno27467818
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818.data.Dtno27467818Request

/**
 * 個股本益比
 */
interface Dtno27467818Repository {
    suspend fun getData(param: Dtno27467818Request): Result<List<Dtno27467818>>
}
