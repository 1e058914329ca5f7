/*
 * Inflates the hover log layouts and the pattern screens' layouts in Robolectric, and checks how
 * an event row binds an event's type, name, params and platform colour.
 */
package com.privovio.hoverlog

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.privovio.hodor.databinding.HodorActivityHodorBinding
import com.privovio.hodor.databinding.HodorActivityRemovePatternBinding
import com.privovio.hodor.databinding.HodorActivitySetPatternBinding
import com.privovio.hoverlog.databinding.ItemEventNotificationToastBinding
import com.privovio.hoverlog.databinding.ItemHoverLogBinding
import com.privovio.hoverlog.databinding.LayoutHoverLogBinding
import com.privovio.hoverlog.recyclerview.EventViewHolder
import com.privovio.hoverlog.recyclerview.ShowEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test inflates from the application context; no activity is needed.
 */
@RunWith(RobolectricTestRunner::class)
class HoverLogViewsTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val inflater = LayoutInflater.from(context)

    @Test
    fun eventRowShowsTheEventInItsPlatformColour() {
        // The holder is built on the root of the inflated toast item, and its binding is read back
        // for the checks.
        val holder = EventViewHolder(ItemEventNotificationToastBinding.inflate(inflater).root)

        // Non-blank params show the params block, and the Minevel platform sets the event name's
        // colour.
        holder.onBind(ShowEvent(1, EventType.StartTimeEvent, "open_page", "{page=home}", PlatformType.Minevel))
        assertEquals("開始時間事件", holder.binding.logEventTypeTextView.text.toString())
        assertEquals("open_page", holder.binding.logEventTextView.text.toString())
        assertEquals(View.VISIBLE, holder.binding.logParamsConstraintLayout.visibility)
        assertEquals(ContextCompat.getColor(context, R.color.color_3196c1), holder.binding.logEventTextView.currentTextColor)

        // The same holder is bound again. Params of a single space count as blank and hide the
        // block, and Firebase sets the params info text's colour.
        holder.onBind(ShowEvent(2, EventType.Event, "click", " ", PlatformType.Firebase))
        assertEquals(View.GONE, holder.binding.logParamsConstraintLayout.visibility)
        assertEquals(ContextCompat.getColor(context, R.color.color_ff9023), holder.binding.logEventParamsInfoTextView.currentTextColor)
    }

    @Test
    fun overlayAndPatternLayoutsBindAllTheirViews() {
        // A binding's inflate fails when the layout lacks a view it binds, so reaching each assert
        // shows the layout has it.
        assertNotNull(LayoutHoverLogBinding.inflate(inflater).recyclerView)
        assertNotNull(ItemHoverLogBinding.inflate(inflater).textView)
        assertNotNull(HodorActivityHodorBinding.inflate(inflater).patternLockView)
        assertNotNull(HodorActivityRemovePatternBinding.inflate(inflater).hintTextView)
        assertNotNull(HodorActivitySetPatternBinding.inflate(inflater).confirmTextView)
    }
}
