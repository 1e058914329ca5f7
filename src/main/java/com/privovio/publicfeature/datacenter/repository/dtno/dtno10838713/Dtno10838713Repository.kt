/*
 * Declares a suspending DTNO 10838713 lookup that wraps either the parsed list for a request or a
 * failure in a Kotlin Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713

import com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713.data.Dtno10838713
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10838713.data.Dtno10838713Request

/**
 * DTNO 10838713
 */
interface Dtno10838713Repository {
    suspend fun getData(param: Dtno10838713Request): Result<List<Dtno10838713>>
}
