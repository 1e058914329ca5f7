/*
 * Declares a suspending lookup that turns a stock and date-range request into a Result of
 * Dtno28632198, so failures come back as values rather than exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198

import com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198.data.Dtno28632198
import com.privovio.publicfeature.datacenter.repository.dtno.dtno28632198.data.Dtno28632198Request

interface Dtno28632198Repository {

    /**
     * 取得主力進出
     */
    suspend fun getData(param: Dtno28632198Request): Result<Dtno28632198>
}
