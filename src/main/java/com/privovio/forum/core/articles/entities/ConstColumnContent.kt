/*
 * Returns its four constructor values unchanged. The constructor takes title, pCoinForUnlock,
 * unlockCount and authType in that order, which is not the order of the accessors.
 */
package com.privovio.forum.core.articles.entities

/**
 * [ColumnContent] with fixed values
 */
class ConstColumnContent(
    private val title: String,
    private val pCoinForUnlock: Long,
    private val unlockCount: Long,
    private val authType: ColumnContent.AuthType
) : ColumnContent {
    override fun title(): String = title
    override fun authType(): ColumnContent.AuthType = authType
    override fun pCoinForUnlock(): Long = pCoinForUnlock
    override fun unlockCount(): Long = unlockCount
}
