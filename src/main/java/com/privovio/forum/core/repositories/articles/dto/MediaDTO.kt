package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.MediaType

/**
 * 廣播內容-媒體檔
 *
 */
interface MediaDTO {

    /**
     * 媒體類別
     */
    fun contentType(): MediaType

    /**
     * 媒體網址
     */
    fun url(): String

    /**
     * 檔案名稱
     */
    fun fileName(): String? = null

    /**
     * 檔案大小
     */
    fun fileSize(): Long? = null
}
