/*
 * Gson-mapped request body holding an ordered list of group id strings.
 */
package com.privovio.backend2.forumocean.service.api.stockholding

import com.google.gson.annotations.SerializedName

data class ReorderStockHoldingGroupsRequest(
    @SerializedName("groupIds")
    val groupIds: List<String>
)
