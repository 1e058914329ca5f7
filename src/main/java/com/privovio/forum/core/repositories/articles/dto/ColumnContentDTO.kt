/*
 * Column price, unlock count and access type of an article. Backend2ColumnContentDTO implements it
 * from a backend response and ConstColumnContentDTO from fixed values.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.ColumnContent

interface ColumnContentDTO {
    fun pCoinForUnlock() : Long

    fun unlockCount() : Long

    fun authType() : ColumnContent.AuthType
}
