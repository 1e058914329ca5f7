/*
 * Defines a suspending lookup that turns a Dtno50408019Request into a list of Dtno50408019
 * records, wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019

import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019
import com.privovio.publicfeature.datacenter.repository.dtno.dtno50408019.data.Dtno50408019Request

interface Dtno50408019Repository {
    suspend fun getData(param: Dtno50408019Request): Result<List<Dtno50408019>>
}
