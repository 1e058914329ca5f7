/*
 * Declares one suspending call that returns a list of strings inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27913986

interface Dtno27913986Repository {
    suspend fun getDtnoData(): Result<List<String>>
}
