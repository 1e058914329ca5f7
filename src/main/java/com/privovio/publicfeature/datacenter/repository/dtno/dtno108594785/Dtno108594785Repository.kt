/*
 * Contract for loading a list of Dtno108594785 items for a request, returned as a Result that
 * holds either the list or a failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785

import com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785.data.Dtno108594785
import com.privovio.publicfeature.datacenter.repository.dtno.dtno108594785.data.Dtno108594785Request

interface Dtno108594785Repository {
    suspend fun getData(param: Dtno108594785Request): Result<List<Dtno108594785>>
}
