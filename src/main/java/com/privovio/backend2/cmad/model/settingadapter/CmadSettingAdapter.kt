package com.privovio.backend2.cmad.model.settingadapter

/**
 * Domains must end with a slash because CmadWeb appends paths directly.
 */
internal interface CmadSettingAdapter {
    /**
     * URL domain of CMAD API.
     */
    val domain: String

    /**
     * URL domain of CMAD tracking API.
     */
    val trackingDomain: String
}
