/*
 * Supplies a fixed base domain whose trailing slash lets callers append API paths directly.
 */
package com.privovio.backend2.firebasemanagement.model.settingadapter

class FirebaseManagementSettingAdapterImpl : FirebaseManagementSettingAdapter {

    override val domain: String
        get() = "https://common.vendor.example/"
}
