/*
 * Declares how callers ask for the list of Dtno148482873 items, returned as a Result so failures
 * are values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno148482873

import com.privovio.publicfeature.datacenter.repository.dtno.dtno148482873.data.Dtno148482873

interface Dtno148482873Repository {
    suspend fun getData(): Result<List<Dtno148482873>>
}
