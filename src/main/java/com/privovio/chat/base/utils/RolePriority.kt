package com.privovio.chat.base.utils

import com.privovio.backend2.chat.service.api.variable.Role

/**
 * Room roles in rising priority; a member holding several counts as the last of them, so a limited
 * member is LIMIT even while also a USER.
 */
object RolePriority {
    fun get(): List<Role> = listOf(
        Role.VISIT,
        Role.USER,
        Role.LIMIT,
        Role.ADMIN,
        Role.SUPERVISOR,
        Role.OWNER,
        Role.DEV
    )
}
