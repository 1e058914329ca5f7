/*
 * Declares a suspending MACD lookup for one stock, whose failure or row list comes back wrapped in
 * a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112.data.Dtno24709112
import com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112.data.Dtno24709112Request

/**
 * 技術指標 MACD
 *
 */
interface Dtno24709112Repository {
    suspend fun getData(param: Dtno24709112Request): Result<List<Dtno24709112>>
}
