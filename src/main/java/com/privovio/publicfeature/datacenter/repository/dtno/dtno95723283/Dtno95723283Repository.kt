/*
 * Declares the contract for loading every listed and OTC stock record as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283

import com.privovio.publicfeature.datacenter.repository.dtno.dtno95723283.data.Dtno95723283

interface Dtno95723283Repository {

    /**
     * 取得所有上市上櫃的股票資料
     */
    suspend fun getData(): Result<List<Dtno95723283>>
}
