/*
 * Presents the signed-in member's MemberProfile as a UserDTO, so it can be handled like other
 * users' records. Null fields fall back to empty strings, false, 0 or -1.
 */
package com.privovio.forum.core.repositories.users.dto

import com.privovio.backend2.profile.service.api.queryprofile.MemberProfile
import com.privovio.forum.core.users.entities.User

internal class Backend2MyUserDTO(
    private val myProfile: MemberProfile
) : UserDTO {
    override fun id(): Long {
        // The id comes as a string. A non-numeric value such as "abc" becomes -1 instead of
        // throwing.
        return myProfile.id.toLongOrNull() ?: -1
    }

    override fun nickName(): String {
        return myProfile.nickname.orEmpty()
    }

    override fun headImageUrl(): String {
        return myProfile.image.orEmpty()
    }

    override fun isBindingCellphone(): Boolean {
        return myProfile.isBindingCellphone ?: false
    }

    override fun equippedBadgeId(): Int {
        // Takes the first badge flagged isEquipped, reading a null flag as not equipped. With no
        // badges or none equipped, the result is -1.
        return myProfile.badges?.firstOrNull {
            it.isEquipped ?: false
        }?.id?.toInt() ?: -1
    }

    override fun biography(): String {
        return myProfile.bio.orEmpty()
    }

    override fun level(): Int {
        return myProfile.levelInfo?.level?.toInt() ?: 0
    }

    override fun type(): User.Type {
        // Always USER for this adapter.
        return User.Type.USER
    }
}
