/*
 * Declares the suspending call that returns a stock's historical MACD rows for a request, wrapped
 * in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991.data.Dtno24708991
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991.data.Dtno24708991Request

/**
 * 歷史技術指標 MACD
 */
interface Dtno24708991Repository {
    suspend fun getData(param: Dtno24708991Request): Result<List<Dtno24708991>>
}
