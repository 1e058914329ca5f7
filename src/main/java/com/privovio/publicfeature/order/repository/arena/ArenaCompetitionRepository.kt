/*
 * Contract for loading the arena competition setting, with failures reported through a Result.
 */
package com.privovio.publicfeature.order.repository.arena

interface ArenaCompetitionRepository {
    suspend fun getCompetitionSetting(): kotlin.Result<ArenaCompetitionRemoteConfigSetting>
}
