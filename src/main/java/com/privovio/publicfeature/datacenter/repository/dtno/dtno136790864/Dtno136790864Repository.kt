/*
 * Declares the contract for loading a list of Dtno136790864 entries for one request, with failures
 * carried in a Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864

import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864.data.Dtno136790864
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790864.data.Dtno136790864Request

interface Dtno136790864Repository {
    suspend fun getData(param: Dtno136790864Request): Result<List<Dtno136790864>>
}
