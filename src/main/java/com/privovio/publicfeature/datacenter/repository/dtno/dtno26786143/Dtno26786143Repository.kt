/*
 * Contract for loading raw-material entries with their stock IDs, where callers get success or
 * failure wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26786143

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26786143.data.Dtno26786143

interface Dtno26786143Repository {
    /**
     * 取得每一個原物料每一檔股票的ID
     *
     * @return 每一個原物料每一檔股票的ID
     */
    suspend fun getData(): Result<List<Dtno26786143>>
}
