/*
 * Defines a suspending source that maps a Dtno15580389Request to a list of Dtno15580389 rows,
 * returning failure inside Result rather than throwing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389

import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389.data.Dtno15580389
import com.privovio.publicfeature.datacenter.repository.dtno.dtno15580389.data.Dtno15580389Request

interface Dtno15580389Repository {
    suspend fun getData(param: Dtno15580389Request): Result<List<Dtno15580389>>
}
