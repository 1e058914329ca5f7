package com.privovio.backend2.cellphone.model

/**
 * Where the cellphone service is reached.
 */
interface CellphoneSettingAdapter {
    /**
     * domain, ending with "/"
     */
    val domain: String
}
