/*
 * Declares one suspend call that turns a Dtno5874435Request into a Result of Dtno5874435, so
 * callers receive failures as values rather than as exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435.data.Dtno5874435
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435.data.Dtno5874435Request

interface Dtno5874435Repository {

    /**
     * 月營收詳細資料
     *
     * @param param param
     * @return 回傳結果
     */
    suspend fun getData(param: Dtno5874435Request): Result<Dtno5874435>
}
