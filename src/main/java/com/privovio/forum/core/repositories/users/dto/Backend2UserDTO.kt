/*
 * Adapts another member's OtherMemberProfile to UserDTO, using an empty string, false, 0 or -1
 * wherever a field is null.
 */
package com.privovio.forum.core.repositories.users.dto

import com.privovio.backend2.profile.service.api.queryotherprofile.OtherMemberProfile
import com.privovio.forum.core.users.entities.User

internal class Backend2UserDTO(
    private val body: OtherMemberProfile
) : UserDTO {
    override fun id(): Long {
        // A missing id becomes 0 here, while Backend2MyUserDTO uses -1 for an unparsable id.
        return body.id ?: 0
    }

    override fun nickName(): String {
        return body.nickname.orEmpty()
    }

    override fun headImageUrl(): String {
        return body.image.orEmpty()
    }

    override fun isBindingCellphone(): Boolean {
        return body.isBindingCellphone ?: false
    }

    override fun equippedBadgeId(): Int {
        // These badges are bare Ints with no equipped flag, so the first one is taken. A null or
        // empty list gives -1.
        return body.badges?.firstOrNull() ?: -1
    }

    override fun biography(): String {
        return body.bio.orEmpty()
    }

    override fun level(): Int {
        return body.level ?: 0
    }

    override fun type(): User.Type {
        return User.Type.USER
    }
}
