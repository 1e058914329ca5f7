/*
 * Declares one argument-free suspend call that yields the Dtno66439191 list wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno66439191

import com.privovio.publicfeature.datacenter.repository.dtno.dtno66439191.data.Dtno66439191

interface Dtno66439191Repository {
    /**
     * @return Result<List<Dtno66439191>>
     */
    suspend fun getData(): Result<List<Dtno66439191>>
}
