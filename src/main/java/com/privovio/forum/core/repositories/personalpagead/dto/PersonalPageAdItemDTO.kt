/*
 * Read-only view of one ad item: display texts, image and link URLs, order and type.
 */
package com.privovio.forum.core.repositories.personalpagead.dto

interface PersonalPageAdItemDTO {
    fun id(): String
    fun order(): Int
    fun type(): Int
    fun imageUrl(): String
    fun title(): String
    fun content(): String
    fun buttonText(): String
    fun linkUrl(): String
}
