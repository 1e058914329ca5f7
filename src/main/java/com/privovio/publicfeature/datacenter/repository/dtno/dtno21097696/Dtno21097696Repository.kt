/*
 * Declares the contract for loading the Dtno21097696 record list, with any failure reported
 * through Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21097696

import com.privovio.publicfeature.datacenter.repository.dtno.dtno21097696.data.Dtno21097696

interface Dtno21097696Repository {
    /**
     * 取得資料
     */
    suspend fun getData(): Result<List<Dtno21097696>>
}
