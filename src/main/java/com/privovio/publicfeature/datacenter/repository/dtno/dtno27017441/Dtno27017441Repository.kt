/*
 * Defines a suspending fetch for dataset 27017441 that returns a Result holding either the parsed
 * list or the failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441.data.Dtno27017441
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441.data.Dtno27017441Request

interface Dtno27017441Repository {

    /**
     * 取得 Dataset 27017441 資料
     */
    suspend fun getData(param: Dtno27017441Request): Result<List<Dtno27017441>>

}
