/*
 * Implemented by Backend2SpaceDTO from group data and by ConstSpaceDTO from fixed values; DTOSpace
 * reads each member through to a Space.
 */
package com.privovio.forum.core.repositories.spaces.dto

import com.privovio.forum.core.spaces.entities.JoinType
import com.privovio.forum.core.spaces.entities.Role

/**
 * 社團資料 as the repository gives it
 */
interface SpaceDTO {
    fun id(): Long
    fun name(): String
    fun description(): String
    fun memberCount(): Int
    fun imageUrl(): String
    fun joinType(): JoinType
    fun myRole(): Role
    fun availableRoles(): List<Role>
    fun isRequested(): Boolean
    fun createdTime(): Long
}
