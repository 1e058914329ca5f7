/*
 * Gson model of the paging object; a missing next key leaves it null.
 */
package com.privovio.backend2.notification2.service.api.gethistorynotify

import com.google.gson.annotations.SerializedName

data class Paging(
    @SerializedName("next")
    val next: String?
)
