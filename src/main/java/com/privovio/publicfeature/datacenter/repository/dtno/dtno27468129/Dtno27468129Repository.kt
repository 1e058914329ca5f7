/*
 * Contract for loading the Dtno27468129 list for one request, reporting success or failure through
 * a Kotlin Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129.data.Dtno27468129
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129.data.Dtno27468129Request

interface Dtno27468129Repository {
    suspend fun getData(param: Dtno27468129Request): Result<List<Dtno27468129>>
}
