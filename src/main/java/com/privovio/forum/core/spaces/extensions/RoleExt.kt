/*
 * Helpers over role lists: a membership check for reading, picking the highest-ranked role, and
 * mapping ids to roles.
 */
package com.privovio.forum.core.spaces.extensions

import com.privovio.forum.core.spaces.entities.ConstRole
import com.privovio.forum.core.spaces.entities.Role

/**
 * Compares with equals, so Role implementations that do not override it match only by identity.
 */
internal fun List<Role>.isReadable(roleToRead: Role): Boolean = contains(roleToRead)

/**
 * 等級排序：PRESIDENT > ADMIN > MEMBER > NON_MEMBER
 * 如果清單為空會回傳一個 id 為 -1，名稱為空字串的 [ConstRole] 物件。
 */
internal fun List<Role>.actualRole(): Role =
    firstOrNull { it.type() == Role.Type.PRESIDENT } ?: firstOrNull {
        it.type() == Role.Type.ADMIN
    } ?: firstOrNull {
        // With no PRESIDENT, ADMIN or MEMBER entry, the first element wins, so a list holding only
        // NON_MEMBER roles returns its first one.
        it.type() == Role.Type.MEMBER
    } ?: firstOrNull() ?: ConstRole(
        id = -1,
        name = "",
        type = Role.Type.MEMBER,
        isDefault = false,
        subscriptionType = Role.SubscriptionType.NONE
    )

/**
 * 將 id 清單轉為對應的角色，找不到的 id 會略過
 */
internal fun List<Int>.toRoles(availableRoles: List<Role>): List<Role> {
    // A later role with a duplicate id replaces an earlier one; output follows the input id order.
    val containerMap = availableRoles.associateBy {
        it.id()
    }
    return mapNotNull {
        containerMap[it]
    }
}
