/*
 * Finds the authorization entry for one requested supervisor type and maps it into this use case's
 * own types. It runs on the dispatcher from dispatcherProvider.compute(), converts the request's
 * type to the repository form, and fetches every entry from the repository. It then takes the
 * first entry that matches and wraps it, or null, in a Response. Any thrown error becomes a failed
 * Result.
 */
package com.privovio.publicfeature.domain.usecase.aichat.room

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.room.AiChatRoomRepository
import com.privovio.publicfeature.datacenter.repository.aichat.room.data.RepoAiChatMemberAuthorizationInfo
import com.privovio.publicfeature.domain.model.aichat.AiChatSupervisorType
import kotlinx.coroutines.withContext

/**
 * 取得特定神人的使用者授權資訊。
 */
class GetTargetAiChatMemberAuthorizationInfoUseCase(
    private val aiChatRoomRepository: AiChatRoomRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 執行取得使用者授權資訊的商業邏輯。
     *
     * @param request 指定神人型別的 [Request] 物件。
     * @return 使用 [Result] 封裝的 [Response]，找不到對應神人時 [Response.info] 為 null。
     */
    suspend operator fun invoke(
        request: Request
    ): Result<Response> =
        withContext(dispatcherProvider.compute()) {
            // Errors from the type conversion, the repository call or getOrThrow are caught here,
            // so callers get Result.failure instead of an exception.
            runCatching {
                // Using the AiChatSupervisorType companion as receiver makes its
                // toRepoSupervisorType extension callable, and the converted value is computed
                // once before the search.
                val supervisorType = with(AiChatSupervisorType) { request.supervisorType.toRepoSupervisorType() }
                // getOrThrow rethrows a repository failure, so it surfaces as a failed Result
                // rather than a Response with null info.
                val aiChatMemberAuthorizationInfos =
                    aiChatRoomRepository.getAiChatMemberAuthorizationInfos().getOrThrow()
                // Only the first entry with an equal supervisorType counts, so for entries [A, B,
                // A2] and request A, A is used. With no match, the result is still a success:
                // Response(info = null).
                aiChatMemberAuthorizationInfos.firstOrNull { aiChatMemberAuthorizationInfo ->
                    aiChatMemberAuthorizationInfo.supervisorType == supervisorType
                }?.let { repoAiChatMemberAuthorizationInfo ->
                    Response.AiChatMemberAuthorizationInfo(
                        remainingCount = repoAiChatMemberAuthorizationInfo.remainingCount,
                        permissionType = repoAiChatMemberAuthorizationInfo.permissionType.toUseCasePermissionType()
                    )
                }.let(::Response)
            }
        }

    /**
     * 取得使用者授權資訊的 Request。
     *
     * @property supervisorType 神人型別。
     */
    data class Request(
        val supervisorType: AiChatSupervisorType
    )

    /**
     * 取得使用者授權資訊的 Response。
     *
     * @property info 使用者授權資訊。
     */
    data class Response(
        val info: AiChatMemberAuthorizationInfo?
    ) {
        /**
         * 使用者授權資訊。
         *
         * @property remainingCount 剩餘訊息次數。
         * @property permissionType 權限類型。
         */
        data class AiChatMemberAuthorizationInfo(
            val remainingCount: Int,
            val permissionType: PermissionType
        )

        /**
         * 權限類型。
         */
        sealed class PermissionType {
            data object Civilian : PermissionType()
            data object Vip : PermissionType()
        }
    }

    /**
     * The when has no else branch, so it compiles only while these two cases cover every
     * repository permission value.
     */
    private fun RepoAiChatMemberAuthorizationInfo.PermissionType.toUseCasePermissionType(): Response.PermissionType =
        when (this) {
            RepoAiChatMemberAuthorizationInfo.PermissionType.Civilian -> Response.PermissionType.Civilian
            RepoAiChatMemberAuthorizationInfo.PermissionType.Vip -> Response.PermissionType.Vip
        }
}
