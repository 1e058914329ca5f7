package com.privovio.backend2.chipk.model

/**
 * Where the chip K service is reached.
 */
interface ChipKSettingAdapter {
    /**
     * domain, ending with "/"
     */
    val domain: String
}
