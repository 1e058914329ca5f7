/*
 * Declares one suspending call that returns a list of Dtno52846805 rows wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno52846805

import com.privovio.publicfeature.datacenter.repository.dtno.dtno52846805.data.Dtno52846805

interface Dtno52846805Repository {

    suspend fun getData(): Result<List<Dtno52846805>>
}
