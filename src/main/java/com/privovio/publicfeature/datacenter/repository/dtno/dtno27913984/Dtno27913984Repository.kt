/*
 * Declares one suspend call that returns a list of strings wrapped in a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27913984

import kotlin.Result

interface Dtno27913984Repository {

    suspend fun getDtnoData(): Result<List<String>>
}
