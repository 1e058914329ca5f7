/*
 * Declares a suspending, parameterless fetch that returns Dtno13852351 records wrapped in Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13852351

import com.privovio.publicfeature.datacenter.repository.dtno.dtno13852351.data.Dtno13852351

interface Dtno13852351Repository {
    suspend fun getData(): Result<List<Dtno13852351>>
}
