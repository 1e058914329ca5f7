/*
 * Declares the suspend fetch that turns a request into a list of records, returning failures
 * inside a Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755

import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.Dtno80617755
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80617755.data.Dtno80617755Request

interface Dtno80617755Repository {
    suspend fun getData(param:Dtno80617755Request): Result<List<Dtno80617755>>
}
