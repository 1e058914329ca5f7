package com.privovio.publicfeature.feature.forumv2.model.sort

/**
 * Which sort options a brand's article list offers: none (Hidden), the channel-based choice
 * (Default), or a fixed list with its default (Custom).
 */
sealed class ForumSortConfig {
    data object Hidden : ForumSortConfig()
    data object Default : ForumSortConfig()
    data class Custom(
        val options: List<ForumSortOptionV2>,
        val defaultOption: ForumSortOptionV2
    ) : ForumSortConfig()
}
