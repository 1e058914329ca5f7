/*
 * Enumerates group positions; JsonGroup falls back to NOT_JOINED when a position is unreadable.
 */
package com.privovio.forum.core.groups.entities

enum class GroupPosition {
    NOT_JOINED,

    /**
     * 小屋一般社員
     */
    NORMAL,

    /**
     * 小屋屋長
     */
    PRESIDENT,

    MANAGEMENT,
}
