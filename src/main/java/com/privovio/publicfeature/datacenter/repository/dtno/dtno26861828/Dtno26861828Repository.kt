/*
 * Exposes one suspending call yielding Dtno26861828 records, or a failure, as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26861828.data.Dtno26861828

interface Dtno26861828Repository {
    suspend fun getData(): Result<List<Dtno26861828>>
}
