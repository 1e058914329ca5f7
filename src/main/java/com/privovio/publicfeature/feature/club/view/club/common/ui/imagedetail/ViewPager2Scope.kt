/*
 * Read-only access to the pager's current position for scoped content.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

interface ViewPager2Scope {
    val currentPosition: Int
}
