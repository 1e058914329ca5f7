/*
 * Maps one domain push-setting change to a repository request and sends it on the compute
 * dispatcher. Any failure comes back as a failed Result instead of being thrown.
 */
package com.privovio.publicfeature.domain.usecase.usersetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepository
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.data.UpdateBranchPushSettingRequest
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import kotlinx.coroutines.withContext

class UpdateBranchPushSettingUseCase(
    private val branchPushSettingRepository: BranchPushSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(request: Request): Result<Unit> = withContext(dispatcherProvider.compute()) {
        kotlin.runCatching {
            // The domain push type becomes exactly one repository type through BranchPushType's
            // mapToRepoType. The push flag is copied unchanged.
            val repoReq = UpdateBranchPushSettingRequest(
                branchPushType = with(BranchPushType) { request.branchPushType.mapToRepoType() },
                isNeedPush = request.isNeedPush
            )
            // getOrThrow rethrows the repository's failure so runCatching returns it as this
            // call's result.
            branchPushSettingRepository.updateTargetBranchPushSetting(repoReq).getOrThrow()
        }
    }

    data class Request(
        val branchPushType: BranchPushType,
        val isNeedPush: Boolean
    )
}
