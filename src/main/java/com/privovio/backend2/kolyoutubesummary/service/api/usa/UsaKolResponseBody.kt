/*
 * Gson maps a response into this envelope, whose data object holds the usakol list of UsaKol.
 */
package com.privovio.backend2.kolyoutubesummary.service.api.usa

import com.google.gson.annotations.SerializedName

data class UsaKolResponseBody(
    @SerializedName("data") val data: UsaKolData?
) {

    data class UsaKolData(
        @SerializedName("usakol") val usaKols: List<UsaKol>?
    )
}
