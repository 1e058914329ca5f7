/*
 * Read-only accessors of a group; DTOGroup fills them in from a GroupDTO.
 */
package com.privovio.forum.core.groups.entities


interface Group {
    fun id() : Long

    fun position() : GroupPosition

    fun isPublic() : Boolean

    fun name() : String

    fun imageUrl() : String

    fun description() : String

    fun memberCount() : Int
}
