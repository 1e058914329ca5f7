/*
 * Declares the suspending contract for loading a stock's dtno 10841261 columns, reporting failure
 * through Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261.data.Dtno10841261
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261.data.Dtno10841261Request

interface Dtno10841261Repository {
    suspend fun getData(param: Dtno10841261Request): Result<List<Dtno10841261>>
}
