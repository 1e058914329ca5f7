package com.privovio.publicfeature.datacenter.repository.dtno.dtno28407571

import com.privovio.publicfeature.datacenter.repository.dtno.dtno28407571.data.Dtno28407571

/**
 * DTNo 28407571 資料中心
 */
interface Dtno28407571Repository {

    /**
     * 取得報酬率資料
     */
    suspend fun getData(): Result<List<Dtno28407571>>

}
