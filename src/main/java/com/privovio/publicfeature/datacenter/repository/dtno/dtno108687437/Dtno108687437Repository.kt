/*
 * Declares a suspending fetch of the DTNO 108687437 list, with the list or the failure wrapped in
 * a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108687437

import com.privovio.publicfeature.datacenter.repository.dtno.dtno108687437.data.Dtno108687437

interface Dtno108687437Repository {
    suspend fun getData(): Result<List<Dtno108687437>>
}
