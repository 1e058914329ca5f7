/*
 * Declares how industry rows for one stock (dtno 23336775) are loaded, with success or failure
 * wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775

import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775.data.Dtno23336775
import com.privovio.publicfeature.datacenter.repository.dtno.dtno23336775.data.Dtno23336775Request

interface Dtno23336775Repository {

    /**
     * dtno：23336775，個股產業
     */
    suspend fun getData(param: Dtno23336775Request): Result<List<Dtno23336775>>
}
