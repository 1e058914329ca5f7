/*
 * Holds an immutable purchase-alert configuration: a layout type, a list of per-event settings, a
 * block of defaults and the A/B test name and group it belongs to. Event and Tier carry nullable
 * counterparts of most Defaults fields, while Defaults requires nearly all of them. Plans are
 * shared by all three, and Tier selects itself by a hit-count range.
 */
package com.privovio.publicfeature.datacenter.repository.purchasealertv4.data

data class RepoPurchaseAlertV4Setting(
  val layoutType: String,
  val events: List<Event>,
  val defaults: Defaults,
  val abTestName: String,
  val abGroup: String
) {

  data class Event(
    val eventName: String,
    val paramValue: String,
    val mediaType: String?,
    val mediaList: List<String>?,
    val title: String?,
    val subTitle: String?,
    val titleColor: String?,
    val subTitleColor: String?,
    val backgroundColor: String?,
    val presentModel: Int?,
    val taskBtnStyle: Int?,
    val carouselInterval: Int?,
    val confirmBtnBackgroundColor: String?,
    val confirmBtnTitleColor: String?,
    val billingDescription: String?,
    val vipDetailTitle: String?,
    val planList: List<Plan>?,
    val tiers: List<Tier>?
  )

  /**
   * Every field here is non-null except customizedType and tiers, which appear only on Defaults
   * and Tier respectively.
   */
  data class Defaults(
    val backgroundColor: String,
    val presentModel: Int,
    val taskBtnStyle: Int,
    val carouselInterval: Int,
    val titleColor: String,
    val subTitleColor: String,
    val confirmBtnBackgroundColor: String,
    val confirmBtnTitleColor: String,
    val billingDescription: String,
    val vipDetailTitle: String,
    val mediaType: String,
    val mediaList: List<String>,
    val title: String,
    val subTitle: String,
    val planList: List<Plan>,
    val customizedType: String?,
    val tiers: List<Tier>?
  )

  data class Plan(
    val image: String,
    val selectImage: String,
    val confirmBtnTitle: String,
    val deeplink: String,
    val logType: String,
    val androidProductKey: String,
    val trialDays: Int,
    val planDays: Int,
  )

  /**
   * A tier's range starts at the required minHitCount and is open-ended when maxHitCount is null.
   */
  data class Tier(
    val minHitCount: Int,
    val maxHitCount: Int?,
    val backgroundColor: String?,
    val presentModel: Int?,
    val taskBtnStyle: Int?,
    val carouselInterval: Int?,
    val titleColor: String?,
    val subTitleColor: String?,
    val confirmBtnBackgroundColor: String?,
    val confirmBtnTitleColor: String?,
    val billingDescription: String?,
    val vipDetailTitle: String?,
    val mediaType: String?,
    val mediaList: List<String>?,
    val title: String?,
    val subTitle: String?,
    val planList: List<Plan>?
  ) {
    // Both bounds are inclusive: with min 3 and max 5, counts 3 and 5 match but 6 does not; with
    // max null, 3 and 100 match but 2 does not.
    fun matches(hitCount: Int): Boolean {
      return hitCount >= minHitCount && (maxHitCount == null || hitCount <= maxHitCount)
    }
  }
}
