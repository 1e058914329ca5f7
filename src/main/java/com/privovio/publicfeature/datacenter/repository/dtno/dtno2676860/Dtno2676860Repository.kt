/*
 * Declares one suspending call that returns the fund indicator list for a Dtno2676860Request,
 * wrapped in a Result so callers handle success and failure explicitly.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860

import com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860.data.Dtno2676860
import com.privovio.publicfeature.datacenter.repository.dtno.dtno2676860.data.Dtno2676860Request

interface Dtno2676860Repository {

    /**
     * 【基金指標】-取近期資料(基金基本資料資料需快取 1 小時)
     */
    suspend fun getData(param: Dtno2676860Request): Result<List<Dtno2676860>>
}
