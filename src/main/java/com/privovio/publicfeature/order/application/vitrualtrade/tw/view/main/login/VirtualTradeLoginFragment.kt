/*
 * Shows the virtual trade login Compose screen inside a fragment. When the screen fires its
 * callback, the fragment starts virtual trading on its parent fragment manager through
 * VirtualTradeHomeFragment.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.home.VirtualTradeHomeFragment

class VirtualTradeLoginFragment : Fragment() {

    companion object {
        fun newInstance() = VirtualTradeLoginFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, so it outlives detaching
            // but ends when the fragment view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Keyed on the fragment, so recomposition reuses one callback.
                VirtualTradeLoginScreen(remember(this@VirtualTradeLoginFragment) {
                    {
                        // run makes VirtualTradeHomeFragment the receiver, bringing
                        // startVirtualTrade into scope; parentFragmentManager is read on click and
                        // needs the fragment attached.
                        VirtualTradeHomeFragment.run { parentFragmentManager.startVirtualTrade() }
                    }
                })
            }
        }
    }
}
