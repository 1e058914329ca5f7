/*
 * Declares how one stock's Dtno63670426 rows are loaded from a Dtno63670426Request, with failure
 * reported through the returned Result instead of being thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426

import com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426.data.Dtno63670426
import com.privovio.publicfeature.datacenter.repository.dtno.dtno63670426.data.Dtno63670426Request

interface Dtno63670426Repository {

    /**
     * 營收成長
     */
    suspend fun getData(param: Dtno63670426Request): Result<List<Dtno63670426>>
}
