/*
 * Declares the suspend contract for loading the Dtno100258852 list as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100258852.data.Dtno100258852

interface Dtno100258852Repository {
    suspend fun getData(): Result<List<Dtno100258852>>
}
