/*
 * ColumnContentDTO that holds values fixed at construction. Nothing checks them, so a negative
 * price or count is returned as given.
 */
package com.privovio.forum.core.repositories.articles.dto

import com.privovio.forum.core.articles.entities.ColumnContent

class ConstColumnContentDTO(
    private val pCoinForUnlock: Long,
    private val unlockCount: Long,
    private val authType: ColumnContent.AuthType
) : ColumnContentDTO {
    override fun pCoinForUnlock(): Long = pCoinForUnlock
    override fun unlockCount(): Long = unlockCount
    override fun authType(): ColumnContent.AuthType = authType
}
