/*
 * Supplies a fixed base address whose trailing slash lets request paths be appended directly.
 */
package com.privovio.backend2.personalizednews.model

class PersonalizedNewsSettingAdapterImpl : PersonalizedNewsSettingAdapter {
    override val domain = "https://personalizednews.example/"
}
