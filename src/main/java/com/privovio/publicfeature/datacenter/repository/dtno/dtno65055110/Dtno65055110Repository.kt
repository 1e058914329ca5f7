/*
 * Declares one suspending lookup that takes a Dtno65055110Request and returns its Dtno65055110
 * list wrapped in a Result, so callers handle failure as a value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110

import com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110.data.Dtno65055110
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65055110.data.Dtno65055110Request

interface Dtno65055110Repository {
    suspend fun getData(param: Dtno65055110Request): Result<List<Dtno65055110>>
}
