/*
 * Exposes a suspending call that returns the Dtno6031657 list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6031657

import com.privovio.publicfeature.datacenter.repository.dtno.dtno6031657.data.Dtno6031657

interface Dtno6031657Repository {
    suspend fun getData(): Result<List<Dtno6031657>>
}
