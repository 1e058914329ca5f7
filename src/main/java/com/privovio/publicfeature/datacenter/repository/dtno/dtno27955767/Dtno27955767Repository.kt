/*
 * Declares how Dtno27955767 records are loaded for a Dtno27955767Request, with any failure carried
 * inside the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767

import com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767.data.Dtno27955767
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767.data.Dtno27955767Request

/**
 * dtno27955767
 */
internal interface Dtno27955767Repository {

  suspend fun getData(param: Dtno27955767Request): Result<List<Dtno27955767>>
}
