/*
 * Declares the suspend contract for fetching commodity table rows for a request, with failures
 * delivered inside the Result instead of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248

import com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248.data.Dtno66524248
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66524248.data.Dtno66524248Request

interface Dtno66524248Repository {

    /**
     * 依據對應年月 >>> 取得大宗物資表格
     */
    suspend fun getData(param: Dtno66524248Request): Result<List<Dtno66524248>>
}
