/*
 * Declares one suspend call that turns a request into a Result holding a list of rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579.data.Dtno26868579
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579.data.Dtno26868579Request

interface Dtno26868579Repository {
    suspend fun getData(param: Dtno26868579Request): Result<List<Dtno26868579>>
}
