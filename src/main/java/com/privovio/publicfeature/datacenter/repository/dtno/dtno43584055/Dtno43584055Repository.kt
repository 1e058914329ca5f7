package com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055

import com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055.data.Dtno43584055
import com.privovio.publicfeature.datacenter.repository.dtno.dtno43584055.data.Dtno43584055Request

/**
 * 產業分類代碼 API
 */
interface Dtno43584055Repository {

    /**
     * 取得產業分類代碼
     */
    suspend fun getData(param: Dtno43584055Request): Result<List<Dtno43584055>>

}
