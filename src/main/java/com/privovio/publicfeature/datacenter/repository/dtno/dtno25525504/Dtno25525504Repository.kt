/*
 * Declares a suspending fetch that takes a Dtno25525504Request and returns a Result holding a list
 * of Dtno25525504 items.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504

import com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504.data.Dtno25525504
import com.privovio.publicfeature.datacenter.repository.dtno.dtno25525504.data.Dtno25525504Request

interface Dtno25525504Repository {
    suspend fun getData(param: Dtno25525504Request): Result<List<Dtno25525504>>
}
