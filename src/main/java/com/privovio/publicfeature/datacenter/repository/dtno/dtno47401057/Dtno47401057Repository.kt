/*
 * Declares how a list of Dtno47401057 rows is loaded for one request, with failure carried inside
 * the returned Result rather than thrown.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057

import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data.Dtno47401057
import com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data.Dtno47401057Request

interface Dtno47401057Repository {

    /**
     * 融資融券
     */
    suspend fun getData(param: Dtno47401057Request): Result<List<Dtno47401057>>
}
