/*
 * Declares a suspending read and write of the keep-screen setting, each returning a Result.
 */
package com.privovio.publicfeature.datacenter.repository.systemsettings

interface KeepScreenStateRepository {

    suspend fun getKeepScreenState(): Result<Boolean>

    suspend fun updateKeepScreenState(state: Boolean): Result<Unit>
}
