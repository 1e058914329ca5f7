/*
 * Profile fields of one user as the repository gives them; DTOUser reads each through and adds
 * relation, channel id, isKol and isColumnist.
 */
package com.privovio.forum.core.repositories.users.dto

import com.privovio.forum.core.users.entities.User

interface UserDTO {
    fun id() : Long

    fun nickName() : String

    fun headImageUrl() : String

    fun isBindingCellphone() : Boolean

    fun equippedBadgeId() : Int

    fun biography() : String

    fun level() : Int

    fun type() : User.Type
}
