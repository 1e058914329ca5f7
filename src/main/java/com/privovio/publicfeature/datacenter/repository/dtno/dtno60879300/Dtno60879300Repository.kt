/*
 * Declares the contract for loading the Dtno60879300 list, with failures reported through Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno60879300

import com.privovio.publicfeature.datacenter.repository.dtno.dtno60879300.data.Dtno60879300

interface Dtno60879300Repository {
    suspend fun getData(): Result<List<Dtno60879300>>
}
