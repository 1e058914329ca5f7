package com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811

import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data.Dtno104278811
import com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data.Dtno104278811Request

/**
 * 盤中即時資料(個股收盤價)
 */
interface Dtno104278811Repository {
    /**
     * 盤中即時資料(個股收盤價)
     */
    suspend fun getData(param: Dtno104278811Request): Result<List<Dtno104278811>>
}
