/*
 * Decodes whether the member has joined the club; isJoin may be null.
 */
package com.privovio.backend2.ocean.service.api.checkHasJoinedClub

import com.google.gson.annotations.SerializedName

data class HasJoinedClubComplete(
    @SerializedName("isJoin")
    val isJoin: Boolean?
)
