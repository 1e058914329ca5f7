/*
 * Declares the contract for fetching Dtno 148483150 records as a suspending call that returns a
 * Result wrapping a list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150

import com.privovio.publicfeature.datacenter.repository.dtno.dtno148483150.data.Dtno148483150

interface Dtno148483150Repository {

    /**
     * 取得 Dtno 148483150 資料
     * @return Result<List<Dtno148483150>>
     */
    suspend fun getData(): Result<List<Dtno148483150>>
}
