/*
 * Gson-serialized bet request carrying a Direction and an integer amount, both required non-null.
 */
package com.privovio.backend2.guessbullbear.service.api.bet

import com.privovio.backend2.guessbullbear.service.api.Direction
import com.google.gson.annotations.SerializedName

data class BetRequestBody(
    @SerializedName("direction")
    val direction: Direction,
    @SerializedName("amount")
    val amount: Int
)
