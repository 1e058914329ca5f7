/*
 * Declares one suspending call that yields a list of Dtno5781903 records or a failure, wrapped in
 * Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5781903

import com.privovio.publicfeature.datacenter.repository.dtno.dtno5781903.data.Dtno5781903

interface Dtno5781903Repository {

	suspend fun getData(): Result<List<Dtno5781903>>
}
