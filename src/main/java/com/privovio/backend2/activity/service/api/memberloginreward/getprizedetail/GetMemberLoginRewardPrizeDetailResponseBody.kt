/*
 * Gson maps each JSON key named in @SerializedName onto the matching property of this response
 * body for a single login-reward prize. Every property is nullable, so a key that is absent from
 * the JSON becomes null rather than stopping the parse. Because it implements ActivityPrize, code
 * that handles prizes in general can read type, itemId, itemValue and itemData from it.
 */
package com.privovio.backend2.activity.service.api.memberloginreward.getprizedetail

import com.privovio.backend2.activity.service.api.data.ActivityPrize
import com.google.gson.annotations.SerializedName

/**
 * Beyond the fields in a prize-list entry, the detail body also carries description and
 * memberAuthLevel; the four override properties are the ones ActivityPrize requires.
 */
data class GetMemberLoginRewardPrizeDetailResponseBody(

    /**
     * 流水號
     */
    @SerializedName("id")
    val id: Int?,

    /**
     * 活動編號
     */
    @SerializedName("activityId")
    val activityId: Int?,

    /**
     * 第幾天
     */
    @SerializedName("day")
    val day: Int?,

    /**
     * 名稱
     */
    @SerializedName("name")
    val name: String?,

    /**
     * 獎勵Icon
     */
    @SerializedName("icon")
    val icon: String?,

    /**
     * 獎勵屬性
     *
     * @see [PrizeType]
     */
    @SerializedName("type")
    override val type: Int?,

    /**
     * 道具ID範例寶箱ID、TO座ID、翡翠保護罩...等
     */
    @SerializedName("itemId")
    override val itemId: Int?,

    /**
     * 道具數量
     */
    @SerializedName("itemValue")
    override val itemValue: Int?,

    /**
     * 道具說明
     */
    @SerializedName("itemData")
    override val itemData: String?,

    /**
     * 描述
     */
    @SerializedName("description")
    val description: String?,

    /**
     * 最低領取資格
     */
    @SerializedName("memberAuthLevel")
    val memberAuthLevel: Int?,
) : ActivityPrize
