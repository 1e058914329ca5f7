/*
 * Shows the arena competition login screen in a fragment through a ComposeView, and when that
 * screen reports a successful login it starts the arena competition on the parent fragment
 * manager. Login state handling stays in the composable; this class only builds the view and
 * supplies the success callback.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.home.ArenaCompetitionHomeFragment

class ArenaCompetitionLoginFragment : Fragment() {

    companion object {
        fun newInstance(): ArenaCompetitionLoginFragment {
            return ArenaCompetitionLoginFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed rather than
            // when the view leaves the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Keyed on the fragment so the same lambda survives recompositions.
                val onLoginSuccess = remember(this@ArenaCompetitionLoginFragment) {
                    {
                        // Runs startArenaCompetition on the parent fragment manager within the
                        // scope of ArenaCompetitionHomeFragment's companion.
                        ArenaCompetitionHomeFragment.run {
                            parentFragmentManager.startArenaCompetition()
                        }
                    }
                }
                ArenaCompetitionLoginScreen(
                    onLoginSuccess = onLoginSuccess
                )
            }
        }
        return view
    }
}
