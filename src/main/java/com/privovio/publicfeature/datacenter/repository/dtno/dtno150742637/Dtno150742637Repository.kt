/*
 * Loads the Dtno150742637 rows for one requested stock and returns them as a Result, so callers
 * can handle failure without catching exceptions.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637

import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.data.Dtno150742637
import com.privovio.publicfeature.datacenter.repository.dtno.dtno150742637.data.Dtno150742637Request

interface Dtno150742637Repository {
    suspend fun getData(param: Dtno150742637Request): Result<List<Dtno150742637>>
}
