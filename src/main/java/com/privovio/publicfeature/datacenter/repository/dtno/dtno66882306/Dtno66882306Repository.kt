/*
 * Contract for loading one stock's Dtno66882306 list, where success or failure is reported through
 * the returned Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306

import com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306.data.Dtno66882306
import com.privovio.publicfeature.datacenter.repository.dtno.dtno66882306.data.Dtno66882306Request

interface Dtno66882306Repository {
    suspend fun getData(param: Dtno66882306Request): Result<List<Dtno66882306>>
}
