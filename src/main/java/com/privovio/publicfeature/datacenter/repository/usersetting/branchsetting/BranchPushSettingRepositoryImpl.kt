/*
 * Reads and writes per-branch push notification settings through Notification2Web, running each
 * public method on the IO dispatcher from dispatcherProvider and returning failures as a Result
 * instead of throwing. Reads turn backend entries into RepoBranchPushSetting and drop incomplete
 * entries, while both update paths turn repository push types into pushSettingId values before
 * sending them.
 */
package com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting

import com.privovio.backend2.notification2.service.Notification2Web
import com.privovio.backend2.notification2.service.api.updatebranchfcmlistrequestbody.PushSetting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushSetting
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.RepoBranchPushType
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateBranchPushSettingRequest
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateMultipleBranchPushSettingRequest
import kotlinx.coroutines.withContext

class BranchPushSettingRepositoryImpl(
    private val notification2Web: Notification2Web,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : BranchPushSettingRepository {

    override suspend fun getAllBranchPushSetting(): Result<List<RepoBranchPushSetting>> = withContext(dispatcherProvider.io()) {
        // runCatching turns a getOrThrow failure, or any exception thrown while mapping, into a
        // failed Result.
        runCatching {
            notification2Web.getBranchFcm().getOrThrow().mapNotNull {
                val pushType = it.pushSettingId
                val isNeedPush = it.isNeedPush

                // An entry missing either pushSettingId or isNeedPush is skipped instead of
                // failing the whole list, while a null settingName is kept as an empty name.
                if (pushType != null && isNeedPush != null) {
                    RepoBranchPushSetting(
                        pushSettingType = RepoBranchPushType.toRepoBranchPushType(pushType),
                        settingName = it.settingName.orEmpty(),
                        isNeedPush = isNeedPush
                    )
                } else {
                    null
                }
            }
        }
    }

    override suspend fun updateTargetBranchPushSetting(request: UpdateBranchPushSettingRequest): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // getOrThrow rethrows a backend failure so that runCatching reports it, and the
            // backend's returned value is discarded in favour of Unit.
            notification2Web.updateBranchFcm(
                pushSettingId = request.branchPushType.pushSettingId,
                isNeedPush = request.isNeedPush
            ).getOrThrow()
            Unit
        }
    }

    override suspend fun updateMultipleBranchPushSettings(request: UpdateMultipleBranchPushSettingRequest): Result<Unit> = withContext(dispatcherProvider.io()) {
        runCatching {
            // The backend receives one PushSetting per request item, in the same order, and an
            // empty request list is still sent as an empty list.
            val backendSettings = toBackendSettings(request.branchPushSettings)
            notification2Web.updateBranchFcmMultipleSettings(backendSettings).getOrThrow()
            Unit
        }
    }

    /**
     * Maps UpdateMultipleBranchPushSettingRequest.RepoBranchPushSetting to the backend request body.
     */
    private fun toBackendSettings(settings: List<UpdateMultipleBranchPushSettingRequest.RepoBranchPushSetting>): List<PushSetting> {
        return settings.map { setting ->
            PushSetting(
                isNeedPush = setting.isNeedPush,
                pushSettingId = setting.pushType.pushSettingId
            )
        }
    }
}
