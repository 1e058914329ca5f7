package com.privovio.backend2.virtualtrading2.service.api.registercompetition

import com.privovio.backend2.virtualtrading2.service.api.data.competition.ContactInformation
import com.google.gson.annotations.SerializedName

/**
 * @property statusChangeTime 狀態改變資料  如：通過審核後的時間點
 * @property contactInformation 聯絡人資訊
 */
data class RegisterCompetitionResponseBody(
    @SerializedName("ContactInfos")
    val contactInformation: List<ContactInformation>?,

    @SerializedName("CreateTime")
    val createTime: Long?,

    @SerializedName("GroupId")
    val groupId: Long?,

    @SerializedName("MemberId")
    val memberId: Long?,

    @SerializedName("RegistrationSn")
    val registrationSn: Long?,

    @SerializedName("RegistrationStatus")
    val registrationStatus: Int?,

    @SerializedName("StatusChangeTime")
    val statusChangeTime: Long?
)
