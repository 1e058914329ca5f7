/*
 * Gson model of a problem-details style error body with type, title, numeric status, detail and
 * instance, plus three extra string properties. Every field is nullable with a null default, so
 * missing keys parse without error.
 */
package com.privovio.backend2.base.model.response.error

import com.google.gson.annotations.SerializedName

data class ProblemDetailsError(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("status")
    val status: Int? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("instance")
    val instance: String? = null,
    @SerializedName("additionalProp1")
    val additionalProp1: String? = null,
    @SerializedName("additionalProp2")
    val additionalProp2: String? = null,
    @SerializedName("additionalProp3")
    val additionalProp3: String? = null
)
