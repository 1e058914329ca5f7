/*
 * Pairs an author's nickname with an avatar image URL as an immutable value.
 */
package com.privovio.publicfeature.domain.usecase.newsfeed.data

data class InvestmentStrategyAuthorInfo(
    val nickname: String,
    val avatarUrl: String
)
