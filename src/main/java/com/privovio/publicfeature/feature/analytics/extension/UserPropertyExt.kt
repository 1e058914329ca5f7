/*
 * Turns app state (authorization tier, expiry, app version, update time, watchlist and inventory
 * figures, notification setting, A/B test groups, email and first-login date) into named user
 * properties on the AnalyticsAdapter. Each helper builds one key and one value, then calls
 * setUserProperty with exactly one of the Firebase, Minevel or Mixpanel flags turned on. Several
 * Mixpanel keys start with the value of getCMoneyClientId() followed by an underscore. Minevel
 * dates pass through getTaiwanTime and formatToMinevelDateTime. The Mixpanel first-login date is
 * sent as an unformatted Date.
 */
package com.privovio.publicfeature.feature.analytics.extension

import com.privovio.publicfeature.domain.model.data.AppAuthorization
import com.privovio.publicfeature.feature.analytics.model.adapter.AnalyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.AnyUserProperty
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.DefaultUserProperty
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * Pushes one authorization to every backend: Firebase, two Minevel properties (grade and expiry)
 * and Mixpanel. Each helper sets exactly one backend flag, so no value goes to a backend it was
 * not written for.
 */
fun AnalyticsAdapter.setUserPropertyProductAuthorization(
    appAuthorization: AppAuthorization
) {
    // The four calls are independent: each reads the same AppAuthorization and none uses another's
    // result, so their order only fixes the order in which setUserProperty is called.
    setFirebaseUserPropertyProductAuthorization(
        appAuthorization = appAuthorization,
    )
    setMinevelUserPropertyProductAuthorization(
        appAuthorization = appAuthorization
    )
    setMinevelUserPropertyAuthorizationExpiredDate(
        appAuthorization = appAuthorization
    )
    setMixpanelUserPropertyProductAuthorization(
        appAuthorization = appAuthorization
    )
}

internal fun AnalyticsAdapter.setFirebaseUserPropertyProductAuthorization(
    appAuthorization: AppAuthorization
) {
    val key = "AuthType"
    // This `when` lists only Civilian and Vip1 with no else branch. A new AppAuthorization subtype
    // will fail to compile here, while the Minevel and Mixpanel helpers would quietly report it as
    // VIP.
    val value = when (appAuthorization) {
        is AppAuthorization.Civilian -> "notPurchaser"
        is AppAuthorization.Vip1 -> "appPurchaser"
    }
    setUserProperty(
        isFirebaseEnabled = true,
        isMinevelEnabled = false,
        isMixpanelEnabled = false,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyFirstLoginDate(
    firstLoginDate: Calendar
) {
    // AnyUserProperty is used because the value is the Date from Calendar.time, not a String like
    // every other property here. It skips getTaiwanTime and the Minevel formatter, so the
    // calendar's instant is passed as is.
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = AnyUserProperty(
            name = "${getCMoneyClientId()}_firstlogin_date",
            value = firstLoginDate.time
        )
    )
}

internal fun AnalyticsAdapter.setMinevelUserPropertyProductAuthorization(
    appAuthorization: AppAuthorization
) {
    val key = "member_grade"
    // Every authorization other than Civilian, Vip1 included, becomes "VIP". Minevel receives
    // "Free" while the Mixpanel tier helper sends "FREE", so the same state arrives as different
    // strings on the two backends.
    val value = if (appAuthorization is AppAuthorization.Civilian) "Free" else "VIP"
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = true,
        isMixpanelEnabled = false,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMinevelUserPropertyAuthorizationExpiredDate(
    appAuthorization: AppAuthorization
) {
    val key = "auth_date"
    val expiredDate = appAuthorization.expireMillis
    // expireMillis is nullable. When it is null the whole chain yields null, and setUserProperty
    // is still called with a null auth_date value rather than skipped. Otherwise the number is
    // converted to Long, turned into Taiwan time and formatted for Minevel.
    val value = expiredDate?.toLong()?.let { millis ->
        val time = getTaiwanTime(millis)
        time.time
    }?.formatToMinevelDateTime()
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = true,
        isMixpanelEnabled = false,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMinevelUserPropertyAppVersion(
    appVersion: String
) {
    val key = "app_version"
    // The version string is forwarded unchanged, with no trimming or validation, so an empty
    // string is sent as is.
    val value = appVersion
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = true,
        isMixpanelEnabled = false,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMinevelUserPropertyUpdatedAt(
    updateTime: Long
) {
    val key = "updated_at"
    // Formatted the same way as auth_date: Taiwan time first, then the Minevel date-time format.
    val value = updateTime.let { millis ->
        getTaiwanTime(millis).time
    }.formatToMinevelDateTime()
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = true,
        isMixpanelEnabled = false,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyEmail(
    email: String
) {
    // Unlike the tier, notify and A/B keys, this key has no client-id prefix.
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = "email",
            value = email
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyProductAuthorization(
    appAuthorization: AppAuthorization
) {
    // If getCMoneyClientId() returned "abc", a Vip1 user would get abc_tier = "VIP" and a Civilian
    // user abc_tier = "FREE".
    val key = "${getCMoneyClientId()}_tier"
    val value = if (appAuthorization is AppAuthorization.Civilian) "FREE" else "VIP"
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyHasCustomGroupStocks(
    typeName: String,
    hasStocks: Boolean
) {
    // typeName is inserted raw into the key, so each watchlist type gets its own property. For
    // typeName "us" and hasStocks true, this sets has_watchlist_us = "true".
    val key = "has_watchlist_${typeName}"
    val value = hasStocks.toString()
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyCustomGroupStocksDistinctCount(
    typeName: String,
    count: Int
) {
    // Counts are sent as strings with no range check. For typeName "tw" and count 12, this sets
    // watchlist_count_tw = "12", and a negative count passes through unchanged.
    val key = "watchlist_count_${typeName}"
    val value = count.toString()
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyHasInventories(
    typeName: String,
    hasInventories: Boolean
) {
    // Mirrors the watchlist pair for inventories; the same typeName yields
    // has_inventory_<typeName> here and inventory_count_<typeName> in the next helper.
    val key = "has_inventory_${typeName}"
    val value = hasInventories.toString()
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyInventoriesDistinctCount(
    typeName: String,
    count: Int
) {
    val key = "inventory_count_${typeName}"
    val value = count.toString()
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyProductNotify(
    isNotifyEnable: Boolean
) {
    // The Boolean becomes the string "true" or "false" through toString, matching the other flag
    // properties.
    val key = "${getCMoneyClientId()}_notify_enabled"
    val value = isNotifyEnable.toString()
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}

internal fun AnalyticsAdapter.setMixPanelUserPropertyNewUserTrialTestingGroup(
    testingGroup: String
) {
    // This key equals the one setMixpanelUserPropertyAbTesting builds when remoteConfigKeyName is
    // "newusertrial", so both helpers can write the same Mixpanel property name.
    val key = "${getCMoneyClientId()}_ABtesting_newusertrial"
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = testingGroup
        )
    )
}

internal fun AnalyticsAdapter.setMixpanelUserPropertyAbTesting(
    /**
     * Remote config key name.
     */
    remoteConfigKeyName: String,
    customizedType: String
) {
    // For remoteConfigKeyName "paywall" and customizedType "B", the key becomes
    // <clientId>_ABtesting_paywall with value "B". The key name is inserted with no escaping or
    // case change.
    val key = "${getCMoneyClientId()}_ABtesting_$remoteConfigKeyName"
    val value = customizedType
    setUserProperty(
        isFirebaseEnabled = false,
        isMinevelEnabled = false,
        isMixpanelEnabled = true,
        property = DefaultUserProperty(
            name = key,
            value = value
        )
    )
}
