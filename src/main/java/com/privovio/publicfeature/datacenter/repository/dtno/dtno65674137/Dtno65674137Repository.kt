/*
 * Declares a suspending fetch of a list of stock rows, wrapped in a Result so callers can check
 * success or failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137.data.Dtno65674137
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137.data.Dtno65674137Request

interface Dtno65674137Repository {
    suspend fun getData(param: Dtno65674137Request): Result<List<Dtno65674137>>
}
