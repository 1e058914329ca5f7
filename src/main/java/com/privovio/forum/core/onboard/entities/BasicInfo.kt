/*
 * Holds an expert's bio, image and nickname, each of which may be null.
 */
package com.privovio.forum.core.onboard.entities

data class BasicInfo(
    /**
     * 簡介
     * */
    val bio: String?,
    /**
     * 圖片
     * */
    val image: String?,
    /**
     * 暱稱
     * */
    val nickName: String?
)
