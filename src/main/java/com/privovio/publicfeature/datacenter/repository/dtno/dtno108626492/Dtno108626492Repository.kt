/*
 * Contract for loading a list of Dtno108626492 rows as a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno108626492

import com.privovio.publicfeature.datacenter.repository.dtno.dtno108626492.data.Dtno108626492

interface Dtno108626492Repository {
    suspend fun getData():Result<List<Dtno108626492>>
}
