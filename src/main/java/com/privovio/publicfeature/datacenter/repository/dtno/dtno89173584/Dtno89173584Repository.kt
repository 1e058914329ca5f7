/*
 * Exposes the index-comparison list for investment-trust funds as a Result-wrapped suspend call.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno89173584

import com.privovio.publicfeature.datacenter.repository.dtno.dtno89173584.data.Dtno89173584

interface Dtno89173584Repository {
    /**
     * 指數比較(投信基金)
     */
    suspend fun getData(): Result<List<Dtno89173584>>
}
