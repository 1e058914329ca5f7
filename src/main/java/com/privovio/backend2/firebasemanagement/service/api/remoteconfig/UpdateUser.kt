/*
 * Gson model that holds only the email of the user recorded on a Version.
 */
package com.privovio.backend2.firebasemanagement.service.api.remoteconfig

import com.google.gson.annotations.SerializedName

data class UpdateUser(
    @SerializedName("email")
    val email: String?
)
