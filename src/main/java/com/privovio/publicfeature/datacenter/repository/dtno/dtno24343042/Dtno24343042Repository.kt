/*
 * Declares the contract for loading Dtno24343042 items for one request; a Result carries either
 * the list or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042.data.Dtno24343042
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24343042.data.Dtno24343042Request
import kotlin.Result

interface Dtno24343042Repository {
    /**
     * 取得內容
     */
    suspend fun getData(param: Dtno24343042Request): Result<List<Dtno24343042>>
}
