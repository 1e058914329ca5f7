/*
 * Read-only summary of a group as GroupRepository returns it, including a GroupPosition, a public
 * flag and a member count.
 */
package com.privovio.forum.core.repositories.groups

import com.privovio.forum.core.groups.entities.GroupPosition

interface GroupDTO {
    fun id() : Long

    fun position() : GroupPosition

    fun isPublic() : Boolean

    fun name() : String

    fun imageUrl() : String

    fun description() : String

    fun memberCount() : Int
}
