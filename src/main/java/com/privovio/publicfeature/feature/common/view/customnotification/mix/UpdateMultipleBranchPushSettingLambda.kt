/*
 * Turns a list of branch push types into one batch request that gives every type the same
 * isNeedPush flag. The outcome is returned as a Result.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.mix

import com.privovio.publicfeature.domain.usecase.usersetting.UpdateMultipleBranchPushSettingsUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

suspend fun MixCustomNotificationViewModel.updateMultipleBranchPushSettingLambda(
    branchPushTypes: List<BranchPushType>,
    isNeedPush: Boolean
): Result<Boolean> {
    return try {
        // Each type becomes one setting entry. An empty list still sends a request, with no
        // settings.
        val settings = branchPushTypes.map { branchPushType ->
            UpdateMultipleBranchPushSettingsUseCase.Request.BranchPushSetting(
                branchPushType = branchPushType,
                isNeedPush = isNeedPush
            )
        }
        val result = updateMultipleBranchPushSettingsUseCase(
            UpdateMultipleBranchPushSettingsUseCase.Request(settings = settings)
        )
        // An update that runs but does not succeed gives success(false), not failure.
        Result.success(result.isSuccess)
    } catch (e: Throwable) {
        // Any Throwable from building the request or from the use case call becomes failure.
        // Callers can then tell a thrown error apart from an unsuccessful update.
        Result.failure(e)
    }
}
