/*
 * Two singleton delegate states; unlike the sibling types, it offers no `all` list.
 */
package com.privovio.pocket_domain.tw.model.data

/**
 * 委託狀態
 */
sealed class TwDelegateState {
    object InMarket: TwDelegateState()
    object Reserve : TwDelegateState()
}
