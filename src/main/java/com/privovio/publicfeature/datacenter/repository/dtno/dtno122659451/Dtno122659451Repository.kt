/*
 * Declares a suspending fetch of Dtno122659451 rows for one request, with success or failure
 * reported through Kotlin's Result instead of a thrown exception.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451

import com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451.data.Dtno122659451
import com.privovio.publicfeature.datacenter.repository.dtno.dtno122659451.data.Dtno122659451Request

interface Dtno122659451Repository {
    suspend fun getData(param: Dtno122659451Request): Result<List<Dtno122659451>>
}
