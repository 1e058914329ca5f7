/*
 * Declares a suspending, argument-free fetch that returns a list of rows wrapped in a Result, so
 * failures come back as values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26711960

import com.privovio.publicfeature.datacenter.repository.dtno.dtno26711960.data.Dtno26711960

interface Dtno26711960Repository {
    suspend fun getData(): Result<List<Dtno26711960>>
}
