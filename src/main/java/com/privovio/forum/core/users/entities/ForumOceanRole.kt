/*
 * Maps integer role codes to named roles. valueOf returns DEFAULT, whose value is Int.MIN_VALUE,
 * for any unmatched code.
 */
package com.privovio.forum.core.users.entities

enum class ForumOceanRole(val value: Int) {
    DEFAULT(Int.MIN_VALUE),
    DEVELOPER(0),
    BLUE_BADGE(1),
    OFFICIAL(2),
    CONFIRM_USER(3),
    COLUMNIST(4),
    CLUB_HOUSE(5);

    companion object {
        fun valueOf(value: Int): ForumOceanRole {
            return values().firstOrNull {
                it.value == value
            } ?: DEFAULT
        }
    }
}
