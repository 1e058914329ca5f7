/*
 * Adapts a Fragment into a zero-argument ViewModelStoreOwner supplier that returns the fragment
 * itself on each call.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

private class FragmentAsViewModelStoreOwner(private val fragment: Fragment) :
    Function0<ViewModelStoreOwner> {
    override operator fun invoke(): ViewModelStoreOwner = fragment
}
