/*
 * Declares one suspend call that returns the Dtno122412490 list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122412490

import com.privovio.publicfeature.datacenter.repository.dtno.dtno122412490.data.Dtno122412490

interface Dtno122412490Repository {

    suspend fun getDtnoData(): Result<List<Dtno122412490>>
}
