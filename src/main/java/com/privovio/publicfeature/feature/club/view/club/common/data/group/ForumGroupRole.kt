/*
 * A group role with an id, a name and one of four kinds.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data.group

data class ForumGroupRole(
    val id: Int,
    val name: String,
    val type: Type
) {
    // 角色
    enum class Type {
        OWNER,
        ADMIN,
        MEMBER,
        NON_MEMBER
    }
}
