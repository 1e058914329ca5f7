package com.privovio.publicfeature.order.feature.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.arena.rank.ArenaRankScreen
import com.privovio.publicfeature.order.ui.theme.OrderTheme

/**
 * The arena competition's rank page of the order home. While the rank table is pressed, the page
 * asks its parents not to take the touch, so the table's horizontal scroll is not read as a swipe
 * to the next page.
 */
class RankFragment : Fragment() {

    companion object {
        fun newInstance(): RankFragment = RankFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                OrderTheme(brokerage = Brokerage.ArenaCompetition) {
                    ArenaRankScreen(
                        onTablePressed = { isPressed ->
                            parent?.requestDisallowInterceptTouchEvent(isPressed)
                        }
                    )
                }
            }
        }
    }
}
