/*
 * Fixed placeholder UserDTO that returns empty strings, false, level 0, and -1 for both id and
 * equipped badge id. These are the same fallbacks Backend2MyUserDTO uses.
 */
package com.privovio.forum.core.repositories.users.dto

import com.privovio.forum.core.users.entities.User

internal class DummyUserDTO : UserDTO {
    override fun id(): Long {
        return -1
    }

    override fun nickName(): String {
        return ""
    }

    override fun headImageUrl(): String {
        return ""
    }

    override fun isBindingCellphone(): Boolean {
        return false
    }

    override fun equippedBadgeId(): Int {
        return -1
    }

    override fun biography(): String {
        return ""
    }

    override fun level(): Int {
        return 0
    }

    override fun type(): User.Type {
        // USER, as the backend adapters return.
        return User.Type.USER
    }
}
