/*
 * Declares a suspending source of per-stock upcoming events, returned as a Result wrapping the
 * list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25731474

import com.privovio.publicfeature.datacenter.repository.dtno.dtno25731474.data.Dtno25731474

interface Dtno25731474Repository {

    /**
     * 取得 DTNO(25731474) 各股票即將發生的事件
     */
    suspend fun getData(): Result<List<Dtno25731474>>
}
