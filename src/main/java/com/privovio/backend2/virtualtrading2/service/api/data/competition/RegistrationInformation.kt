/*
 * Holds one member's competition registration record as parsed from JSON by Gson, with every field
 * nullable.
 */
package com.privovio.backend2.virtualtrading2.service.api.data.competition

import com.google.gson.annotations.SerializedName

/**
 * The JSON key contactInfos maps to contactInfo, and registrationStatus is a raw code that
 * RegistrationStatus.valueOf can convert.
 */
data class RegistrationInformation(

    @SerializedName("contactInfos")
    val contactInfo: List<ContactInformation>?,

    @SerializedName("createTime")
    val createTime: Long?,

    @SerializedName("memberId")
    val memberId: Long?,

    @SerializedName("registrationStatus")
    val registrationStatus: Int?,

    @SerializedName("statusChangeTime")
    val statusChangeTime: Long?
)
