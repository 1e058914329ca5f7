package com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965

import com.privovio.publicfeature.datacenter.repository.dtno.dtno43456965.data.Dtno43456965

/**
 * dtno 43456965
 */
interface Dtno43456965Repository {
    /**
     * 取得資料
     *
     * 吃 cache
     */
    suspend fun getData(): Result<List<Dtno43456965>>
}
