/*
 * Orders announcements by their pinned flag, putting pinned ones first.
 */
package com.privovio.community.model.forum

import com.privovio.backend2.ocean.service.api.club.AnnouncementResult

class AnnouncementPinnedComparator : Comparator<AnnouncementResult> {
    override fun compare(left: AnnouncementResult, right: AnnouncementResult): Int {
        val rightPinned = right.isPinned
        val leftPinned = left.isPinned
        // The arguments are swapped, so true isPinned values sort ahead of false ones.
        return compareValues(rightPinned, leftPinned)
    }
}
