/*
 * Defines the use-case trade types and maps each one to and from the RepoTradeType constant of the
 * same name.
 */
package com.privovio.publicfeature.domain.usecase.inventory.data

import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoTradeType

/**
 * 交易類型
 */
enum class TradeType {

    Unknown,

    /**
     * 現股
     */
    Spot,

    /**
     * 融資
     */
    MarginTrading,

    /**
     * 融券
     */
    ShortSelling,

    /**
     * 興櫃
     */
    Emerging
}

/**
 * The when is an exhaustive expression with no else branch. A new RepoTradeType constant will stop
 * compilation until a branch is added here.
 */
internal fun RepoTradeType.toUseCaseTradeType(): TradeType {
    return when (this) {
        RepoTradeType.Unknown -> TradeType.Unknown
        RepoTradeType.Spot -> TradeType.Spot
        RepoTradeType.MarginTrading -> TradeType.MarginTrading
        RepoTradeType.ShortSelling -> TradeType.ShortSelling
        RepoTradeType.Emerging -> TradeType.Emerging
    }
}

/**
 * Mirrors toUseCaseTradeType, so a round trip returns the constant it started with.
 */
internal fun TradeType.toRepoTradeType(): RepoTradeType {
    return when (this) {
        TradeType.Unknown -> RepoTradeType.Unknown
        TradeType.Spot -> RepoTradeType.Spot
        TradeType.MarginTrading -> RepoTradeType.MarginTrading
        TradeType.ShortSelling -> RepoTradeType.ShortSelling
        TradeType.Emerging -> RepoTradeType.Emerging
    }
}
