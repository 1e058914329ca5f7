/*
 * A single suspend fetch of the Dtno47077769 data, with success or failure carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47077769

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47077769.data.Dtno47077769

interface Dtno47077769Repository {

    /**
     * 取得選擇權前十大特定法人資訊
     * @return 選擇權前十大特定法人資訊
     */
    suspend fun getData(): Result<Dtno47077769>
}
