package com.privovio.chat.view.announcement

import com.privovio.chat.view.announcement.data.ShowAnnouncement

/**
 * A tap on an announcement's menu.
 */
interface AnnouncementOnClickListener {
    fun onMenuClick(data: ShowAnnouncement)
}
