/*
 * Contract for loading the dividend stock list (定存股) as a Result that holds either the rows or the
 * failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82083428

import com.privovio.publicfeature.datacenter.repository.dtno.dtno82083428.data.Dtno82083428

interface Dtno82083428Repository {

    /**
     * 取得定存股資料
     *
     * @return [Result] 包含:[Dtno82083428] or Exception
     */
    suspend fun getData(): Result<List<Dtno82083428>>
}
