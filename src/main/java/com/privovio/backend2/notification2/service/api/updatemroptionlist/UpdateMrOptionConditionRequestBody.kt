package com.privovio.backend2.notification2.service.api.updatemroptionlist

import com.google.gson.annotations.SerializedName

data class UpdateMrOptionConditionRequestBody(
    @SerializedName("conditions")
    val conditions: List<Condition>
) {
    /** One condition setting; no caller builds one yet. */
    class Condition
}
