/*
 * Parcelable chat user whose name, image and fetch count start at placeholder defaults.
 */
package com.privovio.chat.model.variable

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatUser(
    /**
     * 用戶 Id
     */
    val userId: Long,
    /**
     * 用戶名稱
     */
    val userName: String = DEFAULT_NAME,
    /**
     * 用戶圖象
     */
    val userImageUrl: String = "",
    /**
     * 資料被抓取的次數
     */
    val fetchCount: Int = 0
) : Parcelable {

    companion object {
        private const val DEFAULT_NAME = "..."
    }

    /**
     * True only when name, image and fetch count all still equal their defaults. A nonzero
     * fetchCount makes it false even if the name and image are unchanged.
     */
    fun isDefault(): Boolean {
        return userName == DEFAULT_NAME && userImageUrl.isEmpty() && fetchCount == 0
    }

}
