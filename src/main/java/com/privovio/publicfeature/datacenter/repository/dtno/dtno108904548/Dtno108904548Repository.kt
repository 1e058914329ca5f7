/*
 * Declares a suspending source whose one call returns a list of Dtno108904548 records, or a
 * failure, wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108904548

import com.privovio.publicfeature.datacenter.repository.dtno.dtno108904548.data.Dtno108904548

interface Dtno108904548Repository {

    /**
     * Gets the data.
     */
    suspend fun getData(): Result<List<Dtno108904548>>

}
