/*
 * Read state of an AI investment news item: unread, read or expired.
 */
package com.privovio.publicfeature.domain.model.data

sealed class AiInvestmentNewsStatus {
    object NotRead : AiInvestmentNewsStatus()
    object HasRead : AiInvestmentNewsStatus()
    object Expired : AiInvestmentNewsStatus()
}
