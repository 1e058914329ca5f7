/*
 * Contract for loading one stock's list of quarterly records, with failures reported through
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081.data.Dtno10839081
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10839081.data.Dtno10839081Request

interface Dtno10839081Repository {

    suspend fun getData(
        param: Dtno10839081Request
    ): Result<List<Dtno10839081>>
}
