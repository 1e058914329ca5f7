/*
 * Sends a batch of push-setting changes to the repository as one request, on the compute
 * dispatcher. Mapping or repository failures come back as a failed Result. Each domain setting may
 * expand into several repository settings, and all of them share its push flag.
 */
package com.privovio.publicfeature.domain.usecase.usersetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateMultipleBranchPushSettingRequest
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import kotlinx.coroutines.withContext

class UpdateMultipleBranchPushSettingsUseCase(
    private val branchPushSettingRepository: BranchPushSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // The conversion runs inside runCatching, so an exception while mapping types is also
            // returned as a failure.
            val repoReq = UpdateMultipleBranchPushSettingRequest(
                branchPushSettings = request.branchPushSettings.toRepoSettings()
            )
            // getOrThrow rethrows a failed repository Result so the surrounding runCatching
            // captures it.
            branchPushSettingRepository.updateMultipleBranchPushSettings(
                request = repoReq
            ).getOrThrow()
        }
    }

    /**
     * Expands each domain setting into one repository setting per mapped repository push type.
     */
    private fun List<Request.BranchPushSetting>.toRepoSettings(): List<UpdateMultipleBranchPushSettingRequest.RepoBranchPushSetting> {
        // For example, a type mapping to two repository types with isNeedPush true gives two
        // entries, both true. A type mapping to none adds nothing, and an empty list sends an
        // empty request.
        return flatMap { branchPushSetting ->
            with(BranchPushType) { branchPushSetting.branchPushType.mapToRepoTypes() }.map { repoBranchPushType ->
                UpdateMultipleBranchPushSettingRequest.RepoBranchPushSetting(
                    pushType = repoBranchPushType,
                    isNeedPush = branchPushSetting.isNeedPush
                )
            }
        }
    }

    data class Request(
        val branchPushSettings: List<BranchPushSetting>
    ) {
        data class BranchPushSetting(
            val branchPushType: BranchPushType,
            val isNeedPush: Boolean,
        )
    }
}
