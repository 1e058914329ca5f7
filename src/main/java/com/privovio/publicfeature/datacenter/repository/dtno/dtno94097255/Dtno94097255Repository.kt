/*
 * Declares the suspend contract for loading a list of Dtno94097255 rows for a request, with
 * failures returned inside the Result instead of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255

import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data.Dtno94097255
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94097255.data.Dtno94097255Request

interface Dtno94097255Repository {

    /**
     * 取得資料
     * @param param request
     * @return Result<List<Dtno94097255>>
     */
    suspend fun getData(param: Dtno94097255Request): Result<List<Dtno94097255>>
}
