/*
 * Maps a member authorization response body into a repository model holding supervisor type,
 * remaining message count and permission tier. The mapping returns null for the whole record when
 * either the supervisor name or the permission string is not recognized.
 */
package com.privovio.publicfeature.datacenter.repository.aichat.room.data

import com.privovio.backend2.aichatservice.service.api.member.GetMemberAuthorizationMessageCountResponseBody
import com.privovio.publicfeature.datacenter.repository.aichat.data.RepoAiChatSupervisorType

/**
 * 身份認證資訊
 */
data class RepoAiChatMemberAuthorizationInfo(
    val supervisorType: RepoAiChatSupervisorType,
    val remainingCount: Int,
    val permissionType: PermissionType
) {
    /**
     * 身份別
     */
    sealed class PermissionType(
        val value: String
    ) {
        /**
         * 一般使用者
         */
        data object Civilian : PermissionType("NormalVersion")

        /**
         * VIP 使用者
         */
        data object Vip : PermissionType("ProfessionalVersion")

        companion object {
            /**
             * Matches the server string exactly against each tier's value, so
             * "ProfessionalVersion" gives Vip; null or any other string gives null instead of
             * throwing.
             */
            internal fun valueOf(value: String?): PermissionType? {
                return when (value) {
                    Civilian.value -> Civilian
                    Vip.value -> Vip
                    else -> null
                }
            }
        }
    }

    companion object {
        internal fun GetMemberAuthorizationMessageCountResponseBody.toRepoAuthInfo(): RepoAiChatMemberAuthorizationInfo? {
            // Either unrecognized value ends the mapping with null, so callers never receive
            // partial info.
            val supervisorType = RepoAiChatSupervisorType.valueOf(supervisorName) ?: return null
            val permissionType = PermissionType.valueOf(permissionType) ?: return null

            // A missing count becomes 0 remaining.
            return RepoAiChatMemberAuthorizationInfo(
                supervisorType = supervisorType,
                remainingCount = count ?: 0,
                permissionType = permissionType
            )
        }
    }
}
