/*
 * Supplies the domain string that chat room code reads.
 */
package com.privovio.backend2.chat.model

interface ChatRoomSettingAdapter {

    val domain: String
}
