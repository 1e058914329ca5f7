/*
 * Reads every branch push setting from the repository on the compute dispatcher and returns the
 * merged setting for each requested push type. Each repository setting is first expanded into one
 * entry per use-case type, and then filtered, grouped and merged into a map. Any exception from
 * the repository or from the mapping comes back as a failed Result.
 */
package com.privovio.publicfeature.domain.usecase.usersetting

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.usersetting.branchsetting.BranchPushSettingRepository
import com.privovio.publicfeature.domain.usecase.usersetting.data.BranchPushType
import kotlinx.coroutines.withContext

class GetBranchPushSettingUseCase(
    private val branchPushSettingRepository: BranchPushSettingRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    suspend operator fun invoke(
        request: Request
    ): Result<Response> = withContext(dispatcherProvider.compute()) {
        // getOrThrow turns a repository failure into an exception, which runCatching then returns
        // as Result.failure.
        runCatching {
            // A repository setting covers every use-case type it stands for (each stock-list scope of
            // a group), so each of them gets the setting's name and flag.
            val branchPushSetting = branchPushSettingRepository.getAllBranchPushSetting().getOrThrow().flatMap {
                with(BranchPushType) { it.pushSettingType.mapToUseCaseTypes() }.map { branchPushType ->
                    Response.BranchPushSetting(
                        branchPushType = branchPushType,
                        settingName = it.settingName,
                        isNeedPush = it.isNeedPush
                    )
                }
            }
            // Requested types with no matching setting are left out of the map rather than given
            // defaults.
            val map = branchPushSetting
                .filter {
                    request.branchPushTypes.contains(it.branchPushType)
                }
                .groupBy {
                    it.branchPushType
                }
                .mapValues { entry ->
                    Response.BranchPushSetting(
                        branchPushType = entry.key,
                        settingName = entry.value.first().settingName,
                        isNeedPush = entry.value.any { it.isNeedPush }
                    )
                }
            Response(
                branchPushSettingMap = map
            )
        }
    }

    /**
     * Only membership in this list is checked, so repeated types have no effect.
     */
    data class Request(
        val branchPushTypes: List<BranchPushType>
    )

    data class Response(
        val branchPushSettingMap: Map<BranchPushType, BranchPushSetting>
    ) {
        data class BranchPushSetting(
            val branchPushType: BranchPushType,
            val settingName: String = "",
            val isNeedPush: Boolean = false
        )
    }
}
