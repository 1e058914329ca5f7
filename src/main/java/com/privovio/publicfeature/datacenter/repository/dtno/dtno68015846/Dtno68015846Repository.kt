/*
 * Declares the suspending call that returns 大數據-月營收(合併) rows for a request, with the list wrapped
 * in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846

import com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846.data.Dtno68015846
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68015846.data.Dtno68015846Request

/**
 * 大數據-月營收(合併)
 *
 */
interface Dtno68015846Repository {
    suspend fun getData(
        param: Dtno68015846Request
    ): Result<List<Dtno68015846>>
}
