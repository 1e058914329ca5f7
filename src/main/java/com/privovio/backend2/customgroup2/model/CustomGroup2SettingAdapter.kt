package com.privovio.backend2.customgroup2.model

/**
 * Gives the domain the custom group service is reached at.
 */
interface CustomGroup2SettingAdapter {
    fun getDomain(): String
}
