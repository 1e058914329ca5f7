package com.privovio.findingbroker.firebase

import com.privovio.publicfeature.feature.analytics.extension.getAnalyticsAdapter

/**
 * The app's Firebase user properties, sent to Firebase Analytics only through the app's
 * analytics adapter.
 *
 * @param name 屬性名稱
 * @param value 屬性值，null 清除屬性
 */
sealed class FirebaseUserProperty(val name: String, val value: String?) {

    /**
     * 會員權限; the values are the ones the public feature sends under the same name.
     */
    sealed class AuthType(value: String) : FirebaseUserProperty("AuthType", value) {
        /** 付費會員 */
        object AppVersion : AuthType("appPurchaser")

        /** 一般會員 */
        object Normal : AuthType("notPurchaser")
    }

    /**
     * @param lastChar member guid 的最後一個字元
     */
    class GuidType(lastChar: String) : FirebaseUserProperty("GuidType", lastChar)

    /**
     * @param label 遠端設定的標籤名稱
     */
    class RemoteConfigLabel(label: String?) : FirebaseUserProperty("RemoteConfigLabel", label)

    fun setProperty() {
        getAnalyticsAdapter().setUserProperty(
            isFirebaseEnabled = true,
            isMinevelEnabled = false,
            isMixpanelEnabled = false,
            name = name,
            value = value
        )
    }
}
