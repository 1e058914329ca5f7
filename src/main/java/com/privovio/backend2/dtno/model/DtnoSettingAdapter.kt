package com.privovio.backend2.dtno.model

/**
 * Dtno Api Settings.
 */
interface DtnoSettingAdapter {

    /**
     * 網域(需要斜線)
     */
    val domain: String

    /**
     * start from after domain
     */
    val pathName: String
}
