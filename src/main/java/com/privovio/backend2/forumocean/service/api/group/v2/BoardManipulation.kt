package com.privovio.backend2.forumocean.service.api.group.v2

import com.google.gson.annotations.SerializedName

/**
 * 新增或修改看板: its name and the read right of each role.
 */
data class BoardManipulation(
    @SerializedName("name")
    val name: String,
    @SerializedName("boardRoleAuths")
    val boardRoleAuths: List<RolesAuth>
)
