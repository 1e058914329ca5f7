/*
 * Builds analytics user properties, each a DefaultUserProperty pairing a fixed key with a value.
 * Epoch-style Long timestamps pass through taiwanTime and formatToMinevelDateTime before being
 * stored as the value.
 */
package com.privovio.publicfeature.feature.analytics.model.userproperty

import com.privovio.publicfeature.feature.analytics.extension.formatToMinevelDateTime
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.DefaultUserProperty
import com.privovio.publicfeature.feature.analytics.model.data.userprooperty.UserProperty
import com.privovio.publicfeature.utils.android.extension.taiwanTime

object MinevelUserPropertyFactory {

    fun createAppVersion(appVersion: String): UserProperty<*> {
        return DefaultUserProperty("app_version", appVersion)
    }

    fun createUpdatedAt(updateTime: Long): UserProperty<*> {
        val value = updateTime.taiwanTime.time.formatToMinevelDateTime()

        return DefaultUserProperty("updated_at", value)
    }

    fun createAuthorizationExpiredDate(expiredTime: Long?): UserProperty<*> {
        // A null expiry is not formatted; the property is still created under auth_date, with a
        // null value.
        val value = expiredTime?.let { value ->
            value.taiwanTime.time.formatToMinevelDateTime()
        }

        return DefaultUserProperty("auth_date", value)
    }

    /**
     * Only two grades exist: true gives "Free" and false gives "VIP".
     */
    fun createMemberGrade(isFree: Boolean): UserProperty<*> =
        DefaultUserProperty("member_grade", if (isFree) "Free" else "VIP")
}
