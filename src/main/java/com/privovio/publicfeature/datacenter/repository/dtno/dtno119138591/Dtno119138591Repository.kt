/*
 * Declares a single suspending call that takes a Dtno119138591Request and returns a Result holding
 * a list of Dtno119138591 records, so failures can come back inside the Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591

import com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591.data.Dtno119138591
import com.privovio.publicfeature.datacenter.repository.dtno.dtno119138591.data.Dtno119138591Request

/**
 * getData is a suspend function, so callers must invoke it from a coroutine or another suspend
 * function.
 */
interface Dtno119138591Repository {

    /**
     * 取得資料
     *
     * @param request 請求實體
     * @return Result<List<Dtno119138591>>
     * @see Dtno119138591
     */
    suspend fun getData(
        request: Dtno119138591Request
    ): Result<List<Dtno119138591>>
}
