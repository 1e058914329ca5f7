/*
 * Supplies the base domain on which OneLink request URLs are built.
 */
package com.privovio.backend2.onelink.model

interface OneLinkSettingAdapter {
    fun getDomain(): String
}
