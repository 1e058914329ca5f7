package com.privovio.publicfeature.order.feature.accounting

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.ui.theme.OrderTheme

/**
 * Hosts the accounting Compose screen inside a Fragment. It receives its Brokerage through the
 * arguments bundle, so instances must come from newInstance. onCreateView reads the Brokerage back
 * and throws if it is absent. The same value then drives both the theme and the screen.
 */
class AccountingFragment : Fragment() {

    companion object {
        private const val ARG_BROKERAGE = "arg_brokerage"

        fun newInstance(brokerage: Brokerage): AccountingFragment {
            return AccountingFragment().apply {
                // The Brokerage is stored as a Serializable, which is how onCreateView reads it
                // back.
                arguments = bundleOf(ARG_BROKERAGE to brokerage)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val brokerage = arguments?.let {
            // From API 33 the typed getSerializable is used. Older versions use the untyped call
            // with a safe cast, so a value of the wrong type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(ARG_BROKERAGE, Brokerage::class.java)
            } else {
                it.getSerializable(ARG_BROKERAGE) as? Brokerage
            }
        }
        // Throws IllegalStateException when the arguments are missing or hold no Brokerage, for
        // example when the Fragment is created by its no-argument constructor.
        checkNotNull(brokerage) {
            "brokerage == null"
        }
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the Fragment's view
            // lifecycle, not to the view leaving the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OrderTheme(brokerage = brokerage) {
                    AccountingScreen(
                        brokerage = brokerage,
                        modifier = Modifier
                            .padding(horizontal = 16.dp, vertical = 8.dp)
                            .fillMaxSize()
                    )
                }
            }
        }
    }
}
