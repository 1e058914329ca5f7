/*
 * Returns a fixed domain ending in a slash, since callers append paths directly.
 */
package com.privovio.backend2.guessbullbear.model.settingadapter

internal class GuessBullBearSettingAdapterImpl: GuessBullBearSettingAdapter {

    override val domain: String
        get() = "https://forumgamification.example/"
}
