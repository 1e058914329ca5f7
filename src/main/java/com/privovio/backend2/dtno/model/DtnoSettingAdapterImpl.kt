package com.privovio.backend2.dtno.model

/**
 * Dtno Api Settings.
 */
internal class DtnoSettingAdapterImpl : DtnoSettingAdapter {

    /**
     * 網域(需要斜線)
     */
    override val domain: String
        get() = "https://dtno.example/"

    /**
     * start from after domain
     */
    override val pathName: String
        get() = "app/v2/dtno/"
}
