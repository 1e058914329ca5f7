/*
 * Contract for loading Dtno136790861 records for one request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861

import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861.data.Dtno136790861
import com.privovio.publicfeature.datacenter.repository.dtno.dtno136790861.data.Dtno136790861Request

interface Dtno136790861Repository {

    /**
     * Wraps the loaded list or a failure in a Result.
     */
    suspend fun getData(request: Dtno136790861Request): Result<List<Dtno136790861>>
}
