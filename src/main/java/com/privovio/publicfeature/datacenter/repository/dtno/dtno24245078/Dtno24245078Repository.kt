/*
 * Exposes one suspending fetch that returns the Dtno24245078 list, or a failure, wrapped in
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24245078

import com.privovio.publicfeature.datacenter.repository.dtno.dtno24245078.data.Dtno24245078

/**
 * 1W、1M、3M、6M、1Y高低換手
 */
interface Dtno24245078Repository {

    suspend fun getData(): Result<List<Dtno24245078>>
}
