/*
 * Declares the contract for loading the latest dividend data of dtno 66921348 for one stock,
 * returning a Result that wraps the parsed list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348

import com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348.data.Dtno66921348
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66921348.data.Dtno66921348Request

interface Dtno66921348Repository {

    /**
     * 最近一期股利（股利期別、現金股利、殖利率）
     *
     * dtno: 66921348
     */
    suspend fun getData(param : Dtno66921348Request): Result<List<Dtno66921348>>
}
