/*
 * Gson-mapped response nesting groups, each with its own holdings list; every field at every level
 * is nullable, so readers must null-check before use.
 */
package com.privovio.backend2.forumocean.service.api.stockholding

import com.google.gson.annotations.SerializedName

data class GetStockHoldingGroupsResponse(
    @SerializedName("groups")
    val groups: List<Group>?
) {
    /**
     * sortOrder is a nullable Long carried alongside the group's position in the groups array.
     */
    data class Group(
        @SerializedName("id")
        val id: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("sortOrder")
        val sortOrder: Long?,
        @SerializedName("holdings")
        val holdings: List<Holding>?
    )

    /**
     * cost is kept as a string, so any numeric parsing is left to the caller.
     */
    data class Holding(
        @SerializedName("stockId")
        val stockId: String?,
        @SerializedName("holdingType")
        val holdingType: Int?,
        @SerializedName("amount")
        val amount: Long?,
        @SerializedName("cost")
        val cost: String?
    )
}
