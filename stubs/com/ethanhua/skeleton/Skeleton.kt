/*
 * Stand-in for Skeleton (com.ethanhua:skeleton, served only by JCenter): while shown, a list shows
 * `count` rows of the given placeholder layout instead of its adapter; hide() puts the adapter
 * back. The shimmer is not drawn.
 */
package com.ethanhua.skeleton

import android.view.LayoutInflater

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

interface SkeletonScreen {
    fun show()

    fun hide()
}

object Skeleton {
    @JvmStatic
    fun bind(recyclerView: RecyclerView): RecyclerViewSkeletonScreen.Builder =
        RecyclerViewSkeletonScreen.Builder(recyclerView)
}

class RecyclerViewSkeletonScreen private constructor(
    private val recyclerView: RecyclerView,
    private val actualAdapter: RecyclerView.Adapter<*>?,
    @LayoutRes private val layout: Int,
    private val count: Int
) : SkeletonScreen {

    private val placeholderAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

        override fun getItemCount(): Int = count
    }

    override fun show() {
        recyclerView.adapter = placeholderAdapter
    }

    override fun hide() {
        recyclerView.adapter = actualAdapter
    }

    class Builder(private val recyclerView: RecyclerView) {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var layout: Int = 0
        private var count: Int = 10

        fun adapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }
        /**
         * These five settings are ignored and return the builder unchanged, whereas the real
         * library applies each of them to the skeleton it shows.
         */
        fun shimmer(shimmer: Boolean) = this
        fun color(color: Int) = this
        fun angle(angle: Int) = this
        fun frozen(frozen: Boolean) = this
        fun duration(duration: Int) = this
        fun count(count: Int) = apply { this.count = count }
        fun load(@LayoutRes layout: Int) = apply { this.layout = layout }

        fun show(): RecyclerViewSkeletonScreen =
            RecyclerViewSkeletonScreen(recyclerView, adapter, layout, count).also { it.show() }
    }
}

