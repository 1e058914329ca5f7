/*
 * Reads the remote competition setting from the repository and turns it into an
 * ArenaCompetitionSetting, and fails when enable or groupId is missing.
 */
package com.privovio.publicfeature.order.usecase.internal.arena.setting

import com.privovio.publicfeature.order.repository.arena.ArenaCompetitionRemoteConfigSetting
import com.privovio.publicfeature.order.repository.arena.ArenaCompetitionRepository

class GetArenaCompetitionSettingUseCase(
    private val arenaCompetitionRepository: ArenaCompetitionRepository
) {
    suspend operator fun invoke(): Result<ArenaCompetitionSetting> {
        return try {
            val setting: ArenaCompetitionRemoteConfigSetting =
                arenaCompetitionRepository.getCompetitionSetting().getOrThrow()
            // Both fields are required, and a null in either becomes
            // ArenaCompetitionSettingDisabledException instead of a default value.
            if (setting.enable == null || setting.groupId == null) {
                throw ArenaCompetitionSettingDisabledException()
            }
            // A missing prizes image URL becomes an empty string.
            Result.success(
                ArenaCompetitionSetting(
                    enable = setting.enable!!,
                    groupId = setting.groupId!!,
                    prizesImageUrl = setting.prizesImageUrl.orEmpty()
                )
            )
        } catch (exception: Throwable) {
            // Any Throwable, including a repository failure rethrown by getOrThrow, is returned
            // here instead of being thrown.
            Result.failure(exception)
        }
    }
}
