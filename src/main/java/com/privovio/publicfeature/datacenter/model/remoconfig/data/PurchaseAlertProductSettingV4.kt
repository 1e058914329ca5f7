/*
 * Maps a nested JSON document onto immutable Kotlin value objects through Gson's @SerializedName
 * keys, with no logic of its own. The root holds a layout string, A/B test labels, a list of Event
 * entries and one Defaults block. Event, Defaults and Tier repeat the same display fields, and
 * each can carry its own planList of Plan, which nests PurchasePackage and then SubInfo. Every
 * property is nullable, so a key missing from the JSON reads as null rather than as 0 or an empty
 * list, and callers must handle null at each level.
 */
package com.privovio.publicfeature.datacenter.model.remoconfig.data

import com.google.gson.annotations.SerializedName

/**
 * Data-class equality compares every property, including the events list element by element, so
 * two parses of identical JSON compare equal.
 */
data class PurchaseAlertProductSettingV4(
    @SerializedName("layoutType")
    val layoutType: String?,
    @SerializedName("events")
    val events: List<Event>?,
    @SerializedName("defaults")
    val defaults: Defaults?,
    @SerializedName("abTestName")
    val abTestName: String?,
    @SerializedName("abGroup")
    val abGroup: String?
) {

    /**
     * Besides the shared display fields, an Event carries eventName and paramValue plus its own
     * optional tiers list; nothing here checks that those strings or the tiers are present.
     */
    data class Event(
        @SerializedName("eventName")
        val eventName: String?,
        @SerializedName("paramValue")
        val paramValue: String?,
        @SerializedName("mediaType")
        val mediaType: String?,
        @SerializedName("mediaList")
        val mediaList: List<String>?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subTitle")
        val subTitle: String?,
        @SerializedName("titleColor")
        val titleColor: String?,
        @SerializedName("subTitleColor")
        val subTitleColor: String?,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("presentModel")
        val presentModel: Int?,
        @SerializedName("taskBtnStyle")
        val taskBtnStyle: Int?,
        @SerializedName("carouselInterval")
        val carouselInterval: Int?,
        @SerializedName("confirmBtnBackgroundColor")
        val confirmBtnBackgroundColor: String?,
        @SerializedName("confirmBtnTitleColor")
        val confirmBtnTitleColor: String?,
        @SerializedName("billingDescription")
        val billingDescription: String?,
        @SerializedName("vipDetailTitle")
        val vipDetailTitle: String?,
        @SerializedName("planList")
        val planList: List<Plan>?,
        @SerializedName("tiers")
        val tiers: List<Tier>?
    )

    /**
     * Plan is the element type of planList in Event, Defaults and Tier alike, so a change to its
     * keys affects all three.
     */
    data class Plan(
        @SerializedName("image")
        val image: String?,
        @SerializedName("selectImage")
        val selectImage: String?,
        @SerializedName("confirmBtnTitle")
        val confirmBtnTitle: String?,
        @SerializedName("deeplink")
        val deeplink: String?,
        @SerializedName("purchasePackage")
        val purchasePackage: PurchasePackage?
    )

    /**
     * The JSON key for the Android product is spelled AndroidProductKey with a capital A while the
     * property is androidProductKey; the annotation string, not the property name, must match the
     * payload.
     */
    data class PurchasePackage(
        @SerializedName("logType")
        val logType: String?,
        @SerializedName("iOSProductKey")
        val iOSProductKey: String?,
        @SerializedName("AndroidProductKey")
        val androidProductKey: String?,
        @SerializedName("subInfo")
        val subInfo: SubInfo?
    )

    /**
     * Both counts are plain Int? with no range check, so zero, negative or absent values pass
     * through unchanged.
     */
    data class SubInfo(
        @SerializedName("trialDays")
        val trialDays: Int?,
        @SerializedName("planDays")
        val planDays: Int?
    )

    /**
     * Defaults holds the same display keys as Event but lacks eventName and paramValue, and adds
     * customizedType, which neither Event nor Tier has.
     */
    data class Defaults(
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("presentModel")
        val presentModel: Int?,
        @SerializedName("taskBtnStyle")
        val taskBtnStyle: Int?,
        @SerializedName("carouselInterval")
        val carouselInterval: Int?,
        @SerializedName("titleColor")
        val titleColor: String?,
        @SerializedName("subTitleColor")
        val subTitleColor: String?,
        @SerializedName("confirmBtnBackgroundColor")
        val confirmBtnBackgroundColor: String?,
        @SerializedName("confirmBtnTitleColor")
        val confirmBtnTitleColor: String?,
        @SerializedName("billingDescription")
        val billingDescription: String?,
        @SerializedName("vipDetailTitle")
        val vipDetailTitle: String?,
        @SerializedName("mediaType")
        val mediaType: String?,
        @SerializedName("mediaList")
        val mediaList: List<String>?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subTitle")
        val subTitle: String?,
        @SerializedName("planList")
        val planList: List<Plan>?,
        @SerializedName("customizedType")
        val customizedType: String?,
        @SerializedName("tiers")
        val tiers: List<Tier>?
    )

    /**
     * minHitCount and maxHitCount are read as given; nothing here requires min to be at most max
     * or keeps tiers from overlapping, and a Tier has no nested tiers of its own.
     */
    data class Tier(
        @SerializedName("minHitCount")
        val minHitCount: Int?,
        @SerializedName("maxHitCount")
        val maxHitCount: Int?,
        @SerializedName("backgroundColor")
        val backgroundColor: String?,
        @SerializedName("presentModel")
        val presentModel: Int?,
        @SerializedName("taskBtnStyle")
        val taskBtnStyle: Int?,
        @SerializedName("carouselInterval")
        val carouselInterval: Int?,
        @SerializedName("titleColor")
        val titleColor: String?,
        @SerializedName("subTitleColor")
        val subTitleColor: String?,
        @SerializedName("confirmBtnBackgroundColor")
        val confirmBtnBackgroundColor: String?,
        @SerializedName("confirmBtnTitleColor")
        val confirmBtnTitleColor: String?,
        @SerializedName("billingDescription")
        val billingDescription: String?,
        @SerializedName("vipDetailTitle")
        val vipDetailTitle: String?,
        @SerializedName("mediaType")
        val mediaType: String?,
        @SerializedName("mediaList")
        val mediaList: List<String>?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("subTitle")
        val subTitle: String?,
        @SerializedName("planList")
        val planList: List<Plan>?
    )
}
