package com.privovio.publicfeature.datacenter.repository.dtno.dtno62179349

import com.privovio.publicfeature.datacenter.repository.dtno.dtno62179349.data.Dtno62179349

/**
 * 獲取 Dtno62179349 資料
 *
 * [Dtno62179349]
 */
interface Dtno62179349Repository {

    /**
     * 獲取 Dtno62179349 資料
     */
    suspend fun getData(): Result<List<Dtno62179349>>
}
