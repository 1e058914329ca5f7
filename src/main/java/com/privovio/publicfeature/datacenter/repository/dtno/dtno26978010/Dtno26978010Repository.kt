/*
 * Declares how Dtno26978010 records for one stock are loaded, with failures returned inside a
 * Result instead of thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010.data.Dtno26978010
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010.data.Dtno26978010Request

interface Dtno26978010Repository {

    suspend fun getData(param: Dtno26978010Request): Result<List<Dtno26978010>>
}
