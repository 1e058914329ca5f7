/*
 * Declares one suspending call that returns a list of strings inside a Result.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27913985

interface Dtno27913985Repository {
    suspend fun getDtnoData(): Result<List<String>>
}
