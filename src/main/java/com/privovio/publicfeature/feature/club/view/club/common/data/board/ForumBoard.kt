/*
 * Holds one board's id, name, offered roles, readability, current role type and board kind.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.board

import com.privovio.publicfeature.feature.club.view.club.common.data.group.ForumGroupRole

data class ForumBoard(
    val id: Long,
    val name: String,
    val availableRoles: List<ForumGroupRole>,
    val readable: Boolean,
    val currentRoleType: ForumGroupRole.Type,
    val type: Type
) {
    /**
     * Board kind: three default variants plus CUSTOM.
     */
    enum class Type {
        DEFAULT,
        COLUMN_DEFAULT,
        VIP_DEFAULT,
        CUSTOM
    }
}
