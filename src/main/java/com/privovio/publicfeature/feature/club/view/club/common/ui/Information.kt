/*
 * Lists one kind of detail information, currently only icons.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui

internal enum class Information {
    ICONS,
}
