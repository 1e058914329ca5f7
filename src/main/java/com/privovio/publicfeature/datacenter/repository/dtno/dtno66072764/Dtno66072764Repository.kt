package com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764

import com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764.data.Dtno66072764
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66072764.data.Dtno66072764Request

/**
 * 收盤價資料 dtno:66072764
 */
interface Dtno66072764Repository {

    /**
     * 取收盤價資料
     */
    suspend fun getData(param: Dtno66072764Request): Result<List<Dtno66072764>>
}
