/*
 * Declares a suspending contract that loads a list of Dtno68019313 records for one request and
 * wraps the outcome in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313

import com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313.data.Dtno68019313
import com.privovio.publicfeature.datacenter.repository.dtno.dtno68019313.data.Dtno68019313Request

interface Dtno68019313Repository {

	/**
	 * Must be called from a coroutine; callers read either the list or the failure from the
	 * returned Result.
	 */
	suspend fun getData(param: Dtno68019313Request): Result<List<Dtno68019313>>
}
