/*
 * Gson request body for competition registration, sent with capitalized JSON keys.
 */
package com.privovio.backend2.virtualtrading2.service.api.registercompetition

import com.privovio.backend2.virtualtrading2.service.api.data.competition.ContactInformation
import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-nullable, so Kotlin callers must supply an id and a list, which may be
 * empty.
 */
data class RegisterCompetitionRequestBody(
    /**
     *  要報名的比賽id
     */
    @SerializedName("GroupId")
    val groupId: Long,

    /**
     *  聯絡人資訊
     */
    @SerializedName("ContactInfos")
    val contactInformation: List<ContactInformation>
)
