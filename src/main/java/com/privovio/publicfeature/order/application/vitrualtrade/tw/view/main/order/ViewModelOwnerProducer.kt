/*
 * Supplies the given fragment itself as the ViewModelStoreOwner, which scopes resolved view models
 * to that fragment.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val fragment: Fragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return fragment
    }
}
