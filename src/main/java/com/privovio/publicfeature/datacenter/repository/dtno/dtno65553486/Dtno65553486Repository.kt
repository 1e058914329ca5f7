/*
 * Declares a suspending lookup that returns a Result wrapping a list of Dtno65553486 records for a
 * request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486.data.Dtno65553486
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65553486.data.Dtno65553486Request

interface Dtno65553486Repository {

    suspend fun getData(param: Dtno65553486Request): Result<List<Dtno65553486>>
}
