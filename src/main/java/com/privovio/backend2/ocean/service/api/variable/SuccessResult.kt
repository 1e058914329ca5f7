/*
 * Holds the reply's isSuccess flag, which is null when the key is absent.
 */
package com.privovio.backend2.ocean.service.api.variable

import com.google.gson.annotations.SerializedName

data class SuccessResult(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?
)
