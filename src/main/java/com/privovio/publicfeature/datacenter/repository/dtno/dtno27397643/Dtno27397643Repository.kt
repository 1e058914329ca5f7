/*
 * Declares one suspending lookup that turns a Dtno27397643Request into a Result holding a list of
 * dated Dtno27397643 rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643.data.Dtno27397643
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27397643.data.Dtno27397643Request

interface Dtno27397643Repository {

    /**
     * @param param [Dtno27397643Request]
     */
    suspend fun getData(param: Dtno27397643Request): Result<List<Dtno27397643>>
}
