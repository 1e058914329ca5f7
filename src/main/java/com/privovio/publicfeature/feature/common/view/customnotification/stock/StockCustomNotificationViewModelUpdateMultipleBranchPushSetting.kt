/*
 * Wraps every given branch push type in one request that carries the same isPushVisible value, and
 * sends it through the use case in a single call.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.stock

import com.privovio.publicfeature.domain.usecase.usersetting.UpdateMultipleBranchPushSettingsUseCase
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType

internal suspend fun StockCustomNotificationViewModel.updateMultipleBranchPushSetting(
    branchPushTypes: List<BranchPushType>,
    isNeedPush: Boolean
): Result<Boolean> =
    kotlin.runCatching {
        val updateSettingList =
            branchPushTypes.map {
                UpdateMultipleBranchPushSettingsUseCase.Request.BranchPushSetting(
                    branchPushType = it,
                    isPushVisible = isNeedPush
                )
            }

        val request =
            UpdateMultipleBranchPushSettingsUseCase.Request(
                branchPushSettingList = updateSettingList
            )
        val result =
            updateMultipleBranchPushSettingsUseCase(
                request = request
            )

        // The returned Result holds the use case result's isSuccess. It is a failure only when an
        // exception is thrown and caught by runCatching.
        result.isSuccess
    }
