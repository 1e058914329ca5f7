/*
 * Declares a suspending fetch that returns the Dtno5781927 list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5781927

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5781927.data.Dtno5781927

internal interface Dtno5781927Repository {

    suspend fun getData(): Result<List<Dtno5781927>>
}
