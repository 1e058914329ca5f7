package com.privovio.forum.core.spaces.entities

import com.privovio.forum.core.users.entities.User

/**
 * 申請加入社團的會員 and their reason
 */
interface RequestUser {
    fun user(): User
    fun reason(): String
}
