/*
 * Lists the tabs that a quick order screen switches between.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data

/**
 * Pocket 快速交易三大 tab。
 */
enum class PocketQuickOrderTab {
    ORDER, DELEGATE, DEAL,
}
