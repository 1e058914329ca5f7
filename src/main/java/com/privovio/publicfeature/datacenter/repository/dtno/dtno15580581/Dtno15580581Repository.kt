/*
 * Defines the contract for fetching Dtno15580581 records, given a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581.data.Dtno15580581
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580581.data.Dtno15580581Request

/**
 * getData is suspend, so it must be called from a coroutine, and callers check the returned Result
 * for success or failure.
 */
interface Dtno15580581Repository {

    /**
     * 取得 Dtno15580581 資料
     *
     * @param param 請求物件
     */
    suspend fun getData(param: Dtno15580581Request): Result<List<Dtno15580581>>
}
