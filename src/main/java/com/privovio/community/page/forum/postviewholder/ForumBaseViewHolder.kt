package com.privovio.community.page.forum.postviewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Locale

/**
 * The holder type of every row in the forum list and the post detail list.
 */
abstract class ForumBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The present moment, which post and reply times are shown relative to.
     */
    protected val nowCal: Calendar
        get() = Calendar.getInstance(Locale.TAIWAN)
}
