/*
 * Declares a suspending fetch that returns the matching list, or the failure, wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896

import com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896.data.Dtno9164896
import com.privovio.publicfeature.datacenter.repository.dtno.dtno9164896.data.Dtno9164896Request

interface Dtno9164896Repository {

    suspend fun getData(param: Dtno9164896Request): Result<List<Dtno9164896>>
}
