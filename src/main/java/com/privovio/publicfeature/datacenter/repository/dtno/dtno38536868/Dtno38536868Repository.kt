/*
 * Declares one suspending lookup that turns a Dtno38536868Request into a Dtno38536868, so callers
 * receive success or failure wrapped in a Result instead of a bare value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868

import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.data.Dtno38536868
import com.privovio.publicfeature.datacenter.repository.dtno.dtno38536868.data.Dtno38536868Request

interface Dtno38536868Repository {

    suspend fun getData(param: Dtno38536868Request): Result<Dtno38536868>
}
