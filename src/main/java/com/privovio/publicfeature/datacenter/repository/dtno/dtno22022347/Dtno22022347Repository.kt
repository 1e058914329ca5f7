/*
 * Declares a suspending source that takes a Dtno22022347Request and returns a Result holding
 * either a list of Dtno22022347 or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347

import com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347.data.Dtno22022347
import com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347.data.Dtno22022347Request

interface Dtno22022347Repository {
    /**
     * 取得資料
     *
     * @param param 請求參數
     */
    suspend fun getData(param: Dtno22022347Request): Result<List<Dtno22022347>>
}
