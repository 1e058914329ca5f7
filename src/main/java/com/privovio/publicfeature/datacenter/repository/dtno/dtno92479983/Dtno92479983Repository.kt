/*
 * Contract for fetching rows for one company code, wrapped in a Result that can carry a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92479983

import kotlin.Result

interface Dtno92479983Repository {

    /**
     * Parameters:
     * 1.AssignID|公司代碼
     *
     */
    suspend fun getData(param: String): Result<List<Dtno92479983>>

}
