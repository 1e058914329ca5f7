package com.privovio.backend2.forumocean.service.api.relationship.getrelationshipwithme

import com.google.gson.annotations.SerializedName

/**
 * A member's relationship to me ([RelationShip] code)
 */
data class RelationshipWithMeResponseBody(
    @SerializedName("memberId")
    val memberId: Long?,
    @SerializedName("relationshipType")
    val relationshipType: Int?
)
