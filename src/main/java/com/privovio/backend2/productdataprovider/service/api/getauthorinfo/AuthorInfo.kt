/*
 * Holds one author record that Gson fills from a JSON object's memberId, name and imagePath keys.
 */
package com.privovio.backend2.productdataprovider.service.api.getauthorinfo

import com.google.gson.annotations.SerializedName

data class AuthorInfo(
    @SerializedName("memberId")
    val memberId: Long?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("imagePath")
    val imagePath: String?
)
