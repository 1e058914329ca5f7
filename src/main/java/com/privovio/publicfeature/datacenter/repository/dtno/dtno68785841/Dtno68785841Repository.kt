/*
 * Declares a suspending fetch for the Dtno68785841 list, returning failures inside Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno68785841

import com.privovio.publicfeature.datacenter.repository.dtno.dtno68785841.data.Dtno68785841

interface Dtno68785841Repository {
    suspend fun getData(): Result<List<Dtno68785841>>
}
