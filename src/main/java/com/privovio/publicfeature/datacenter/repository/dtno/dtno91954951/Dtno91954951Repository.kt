/*
 * Declares one suspending call that returns the 91954951 dataset wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91954951.data.Dtno91954951

interface Dtno91954951Repository {

	suspend fun getData(): Result<Dtno91954951>	
}
