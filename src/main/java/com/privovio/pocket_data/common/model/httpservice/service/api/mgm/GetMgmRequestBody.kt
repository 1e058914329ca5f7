/*
 * Gson request body that sends only the access token, under the JSON name access.
 */
package com.privovio.pocket_data.common.model.httpservice.service.api.mgm

import com.google.gson.annotations.SerializedName

data class GetMgmRequestBody(
    @SerializedName("access")
    val accessToken: String
)
