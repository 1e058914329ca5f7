/*
 * Declares a suspending fetch that turns a Dtno20168946Request into a list of Dtno20168946 rows,
 * with any failure carried in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946

import com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946.data.Dtno20168946
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20168946.data.Dtno20168946Request

interface Dtno20168946Repository {
  suspend fun getData(param: Dtno20168946Request): Result<List<Dtno20168946>>
}
