/*
 * Defines a suspending lookup that turns one request into a list of records, wrapped in Result so
 * a failure can come back as a value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data.Dtno10520463
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10520463.data.Dtno10520463Request

interface Dtno10520463Repository{
    suspend fun getData(
        param: Dtno10520463Request
    ): Result<List<Dtno10520463>>
}
