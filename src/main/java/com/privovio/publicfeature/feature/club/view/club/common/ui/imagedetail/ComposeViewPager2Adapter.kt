/*
 * Shows each pager page as a ComposeView inside a RecyclerView adapter, with the page count taken
 * from state.targetPageCount. Every created view is linked to the enclosing composition through
 * parentContext. Binding sets the view's content to the caller's lambda for that position, using
 * one scope object shared by all pages. A page's composition is disposed when its view is detached
 * from the window.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail

import android.content.Context
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.key
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

internal class ComposeViewPager2Adapter(
    val state: ViewPager2State,
    private val parentContext: CompositionContext,
    private val content: @Composable ViewPager2Scope.(index: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from state and passed to every page's content lambda.
     */
    private val scope = ViewPager2ScopeImpl(state)

    private class ComposeViewViewPager2ViewHolder(
        private val composeView: ComposeView
    ) : RecyclerView.ViewHolder(composeView.rootView) {
        fun onViewDetachedFromWindow() {
            composeView.disposeComposition()
        }

        fun onBind(
            scope: ViewPager2Scope,
            position: Int,
            content: @Composable ViewPager2Scope.(index: Int) -> Unit
        ) {
            composeView.setContent {
                // Keying by position makes Compose treat a new position as new content, so
                // remembered state is not carried over when a holder is recycled.
                key(position) {
                    content(scope, position)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return state.targetPageCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val lp = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        return ComposeViewViewPager2ViewHolder(
            ComposeView(parent.context).apply {
                // Linking to parentContext lets page content read the enclosing composition's
                // locals.
                setParentCompositionContext(parentContext)
                layoutParams = lp
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are skipped without binding.
        val h = holder as? ComposeViewViewPager2ViewHolder ?: return
        h.onBind(scope, position, content)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val h = holder as? ComposeViewViewPager2ViewHolder ?: return
        h.onViewDetachedFromWindow()
    }
}
