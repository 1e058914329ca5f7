/*
 * Declares a single suspending call that turns a request into performance rows, returned as a
 * Result that holds either the rows or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366

import com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366.data.Dtno86618366
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366.data.Dtno86618366Request

interface Dtno86618366Repository {

    /**
     * 投資績效分析表
     */
    suspend fun getData(param: Dtno86618366Request): Result<List<Dtno86618366>>
}
