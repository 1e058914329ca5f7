/*
 * Holds the current user's view of one chat room: role, announcements, profile, user-count update
 * and join-request flag, each with a default. A companion helper picks one role from several.
 */
package com.privovio.chat.model.variable

import com.privovio.backend2.chat.service.api.variable.Role
import com.privovio.chat.base.model.variable.UserProfile
import com.privovio.chat.base.utils.RolePriority

data class ChatRoomInfo(
    //用戶在聊天室角色
    val role: Role = Role.VISIT,
    //聊天室公告
    val announcements: List<ChatAnnouncement> = listOf(),
    //個人資料被更新
    val userProfile: UserProfile = UserProfile(),
    //更新用戶量資料
    val updateUserInfo: UserUpdateInfo = UserUpdateInfo("", ""),
    //是否有申請成為該聊天室成員的資訊
    val hasRequestJoinTargetRoom: Boolean = false
) {
    companion object {
        /**
         * Walks RolePriority.get() from its last entry backward and returns the first role the
         * user holds. For example, priority [A, B, C] with roles [A, C] returns C. It returns null
         * for an empty list or when nothing matches.
         */
        fun getUserRole(userRole: List<Role>): Role? {
            val rolePriority = RolePriority.get()
            for (role in rolePriority.reversed()) {
                for (index in userRole) {
                    if (index == role) {
                        return index
                    }
                }
            }
            return null
        }
    }
}
