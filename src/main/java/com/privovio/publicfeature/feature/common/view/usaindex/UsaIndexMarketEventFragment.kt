/*
 * Hosts the Compose UsaIndexMarketEventScreen inside a Fragment. onCreateView builds a
 * ComposeView, wraps the screen in PublicFeatureTheme and makes it fill the available width.
 */
package com.privovio.publicfeature.feature.common.view.usaindex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

class UsaIndexMarketEventFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment's view lifecycle rather than window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PublicFeatureTheme {
                    UsaIndexMarketEventScreen(modifier = Modifier.fillMaxWidth())
                }
            }
        }
    }


    companion object {
        /**
         * Takes no arguments and sets no Bundle, so every instance starts in the same default
         * state.
         */
        fun newInstance(): UsaIndexMarketEventFragment {
            return UsaIndexMarketEventFragment()
        }
    }
}
