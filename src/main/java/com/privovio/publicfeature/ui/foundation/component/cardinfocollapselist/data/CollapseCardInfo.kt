package com.privovio.publicfeature.ui.foundation.component.cardinfocollapselist.data

/**
 * The info Data Class of CollapseCardInfoView.
 */
data class CollapseCardInfo(
    val title: String,
    val content: String,
    val expanded: Boolean = false,
)
