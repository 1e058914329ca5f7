/*
 * Defines one suspending fetch of Dtno65680846 rows for a request, which returns failure as a
 * Result rather than throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846.data.Dtno65680846
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65680846.data.Dtno65680846Request

interface Dtno65680846Repository {
    suspend fun getData(
        param: Dtno65680846Request
    ): Result<List<Dtno65680846>>
}
