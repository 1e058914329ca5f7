/*
 * Declares the contract for loading a stock's Dtno50701815 rows, reporting success or failure
 * through Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data.Dtno50701815
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50701815.data.Dtno50701815Request

interface Dtno50701815Repository{
    suspend fun getData(param: Dtno50701815Request): Result<List<Dtno50701815>>
}
