/*
 * Declares one suspending query that takes a Dtno83927512Request and yields its Dtno83927512
 * records wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512

import com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512.data.Dtno83927512
import com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512.data.Dtno83927512Request

/**
 * 股利資訊查詢
 */
interface Dtno83927512Repository {

    suspend fun getData(param: Dtno83927512Request): Result<List<Dtno83927512>>
}
