/*
 * Declares the setting that supplies the base domain used by management requests.
 */
package com.privovio.backend2.firebasemanagement.model.settingadapter

interface FirebaseManagementSettingAdapter {

    /**
     * 服務網域
     */
    val domain: String
}
