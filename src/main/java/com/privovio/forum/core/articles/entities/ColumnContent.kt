/*
 * Column section of an article: a title, one of three access states, an unlock cost and an unlock
 * count.
 */
package com.privovio.forum.core.articles.entities

interface ColumnContent {

    enum class AuthType {
        UNAUTHORIZED, SUBSCRIBED, EXCHANGED
    }

    fun title(): String
    fun authType(): AuthType
    fun pCoinForUnlock(): Long
    fun unlockCount(): Long
}
