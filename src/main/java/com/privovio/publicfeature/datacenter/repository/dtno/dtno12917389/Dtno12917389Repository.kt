/*
 * Declares the suspend contract for loading Dtno12917389 records for a given Dtno12917389Request,
 * with success or failure carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389

import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389.data.Dtno12917389
import com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389.data.Dtno12917389Request

interface Dtno12917389Repository {
    /**
     * @param param 參數
     * @return Result<List<Dtno12917389>>
     */
    suspend fun getData(param: Dtno12917389Request): Result<List<Dtno12917389>>
}
