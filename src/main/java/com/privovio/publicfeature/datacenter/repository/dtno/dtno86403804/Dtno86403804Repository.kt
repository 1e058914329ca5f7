/*
 * Declares the contract for loading this dataset: one suspending call takes a request and returns
 * the items wrapped in a Result, so callers get failures as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804

import com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804.data.Dtno86403804
import com.privovio.publicfeature.datacenter.repository.dtno.dtno86403804.data.Dtno86403804Request

interface Dtno86403804Repository {

    /**
     * Get dtno 86403804 data.
     *
     * @return return [Result] with [Dtno86403804] emits.
     */
	suspend fun getData(
        param: Dtno86403804Request
    ): Result<List<Dtno86403804>>

}
