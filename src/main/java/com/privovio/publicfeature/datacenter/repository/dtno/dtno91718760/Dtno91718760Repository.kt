/*
 * Declares a suspending fetch returning Dtno91718760 records wrapped in a Kotlin Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760

import com.privovio.publicfeature.datacenter.repository.dtno.dtno91718760.data.Dtno91718760

interface Dtno91718760Repository {

    /**
     *    國際指數網
     */
    suspend fun getDtnoData(): Result<List<Dtno91718760>>
}
