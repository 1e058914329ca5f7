/*
 * Contract for loading the Dtno100451276 rows as a Result that carries either the list or the
 * failure.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276

import com.privovio.publicfeature.datacenter.repository.dtno.dtno100451276.data.Dtno100451276

interface Dtno100451276Repository {
    suspend fun getData(): Result<List<Dtno100451276>>
}
