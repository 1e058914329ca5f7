/*
 * Extends User, so a search result carries every user field too.
 */
package com.privovio.forum.core.users.entities

/**
 * 搜尋到的用戶與其粉絲數
 */
interface SearchedUser : User {
    fun fans(): Int
}
