package com.privovio.community.model.forum

import android.view.View

/**
 * Tells a video player which list row to play: the list's visible range, its rows and their data.
 */
interface IVideoPlayTargetDetector<T> {
    fun getTargetPosition(isEndOfList: Boolean): Int

    fun getData(index: Int): T?

    fun isDataNeedToPlay(data: T?): Boolean

    fun getFirstVisiblePosition(): Int

    fun getLastVisiblePosition(): Int

    fun getVisibleVideoPlayViewYPosition(playPosition: Int): Int

    fun getViewChildAt(index: Int): View?

    fun isIndexAvailable(index: Int): Boolean

    fun recyclerViewCanScrollVertically(direction: Int): Boolean
}
