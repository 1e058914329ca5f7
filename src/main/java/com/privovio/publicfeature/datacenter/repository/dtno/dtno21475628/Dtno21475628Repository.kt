/*
 * Declares a suspending fetch of DTNO 21475628 rows, reporting success or failure through a
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21475628

import com.privovio.publicfeature.datacenter.repository.dtno.dtno21475628.data.Dtno21475628

interface Dtno21475628Repository {
    /**
     * 取得 DTNO.21475628 的資料（代號、名稱與殖利率）
     */
    suspend fun getData(): Result<List<Dtno21475628>>
}
