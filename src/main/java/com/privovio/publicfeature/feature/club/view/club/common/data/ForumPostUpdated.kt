/*
 * Records an updated post's ID and edit time in milliseconds, with -1 in both marking the default,
 * plus a Compose Saver for state restoration.
 */
package com.privovio.publicfeature.feature.club.view.club.common.data

import androidx.compose.runtime.saveable.Saver

/**
 * 貼文編輯後使用這類別記錄更新後的貼文ID及時間(毫秒)
 *
 * @property id 貼文ID
 * @property timeInMillis 毫秒
 */
data class ForumPostUpdated(
    val id: Long = -1L,
    val timeInMillis: Long = -1L
) {
    // 判斷是否為預設值
    val isDefault = id == -1L && timeInMillis == -1L
    companion object {
        private const val DEFAULT_VALUE = -1L

        /**
         * Saves as the list [id, timeInMillis], so (5, 1000) becomes [5, 1000]. Restore reads
         * indices 0 and 1 back in that order.
         */
        val Saver: Saver<ForumPostUpdated, Any> = Saver(
            save = { arrayListOf(it.id, it.timeInMillis) },
            restore = { list ->
                val savedList = list as List<*>
                ForumPostUpdated(savedList[0] as Long, savedList[1] as Long)
            }
        )
    }
}
