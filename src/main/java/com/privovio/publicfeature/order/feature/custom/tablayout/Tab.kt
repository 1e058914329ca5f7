package com.privovio.publicfeature.order.feature.custom.tablayout

import androidx.annotation.StringRes

/**
 * A page of a tab layout: its place, the title's string resource and the fragment tag.
 */
interface Tab {
    val position: Int

    @get:StringRes
    val description: Int

    val tag: String
}
