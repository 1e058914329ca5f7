/*
 * Declares one suspending call that returns a list of Dtno60827529 rows, wrapped in kotlin.Result
 * so it holds either the list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno60827529

import com.privovio.publicfeature.datacenter.repository.dtno.dtno60827529.data.Dtno60827529

interface Dtno60827529Repository {

    suspend fun getData(): kotlin.Result<List<Dtno60827529>>
}
