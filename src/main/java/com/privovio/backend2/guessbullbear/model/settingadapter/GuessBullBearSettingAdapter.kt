/*
 * Contract supplying the base domain that GuessBullBearWeb prepends to API paths.
 */
package com.privovio.backend2.guessbullbear.model.settingadapter

interface GuessBullBearSettingAdapter {

    /**
     * GuessBullBear domain
     */
    val domain: String
}
