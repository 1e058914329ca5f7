/*
 * Domain view of one ad item: order, numeric type, image, text and link fields.
 */
package com.privovio.forum.core.personalpagead.entities

interface PersonalPageAdItem {

    fun id(): String

    fun order(): Int

    fun type(): Int

    fun imageUrl(): String

    fun title(): String

    fun content(): String

    fun buttonText(): String

    fun linkUrl(): String
}
