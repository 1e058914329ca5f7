/*
 * Supplies both CMAD domains as one fixed base ending in a slash, which the callers append paths
 * to.
 */
package com.privovio.backend2.cmad.model.settingadapter

class CmadSettingAdapterImpl : CmadSettingAdapter {
    override val domain: String
        get() = "https://hub.example/"

    override val trackingDomain: String
        get() = "https://hub.example/"
}
