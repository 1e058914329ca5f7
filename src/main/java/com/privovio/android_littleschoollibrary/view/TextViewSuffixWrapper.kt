/*
 * Folds a TextView's long text behind a suffix and unfolds it again. The setters only store
 * mainContent, suffix, the suffix span and sceneRoot; the shown text changes only when collapse,
 * expand or toggle runs. collapse keeps the first 60 characters and appends the suffix, which can
 * have one coloured, clickable range. expand shows the whole content. isCollapsed records which of
 * the two was applied last, and toggle reads it to pick the other one.
 */
package com.privovio.android_littleschoollibrary.view

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Shows a long text folded: collapsed, the text is cut and ends with the suffix (part of it
 * coloured and clickable); expanded, the whole text shows. toggle switches between the two.
 */
class TextViewSuffixWrapper(val textView: TextView) {

    var mainContent: CharSequence = ""
        private set

    var suffix: CharSequence? = null

    /**
     * Holds the start and end offsets within the suffix, then the colour resource and the click
     * listener.
     */
    private var suffixSpan: Triple<Int, Int, Pair<Int, (View) -> Unit>>? = null

    private var sceneRoot: ViewGroup? = null

    var isCollapsed = true
        private set

    fun setMainContent(content: CharSequence) {
        mainContent = content
    }

    /**
     * start and end count within the suffix, not within the whole text. They are clamped to the
     * suffix length when collapse runs.
     */
    fun suffixColor(start: Int, end: Int, @ColorRes color: Int, listener: (View) -> Unit) {
        suffixSpan = Triple(start, end, color to listener)
    }

    fun setSceneRoot(root: ViewGroup) {
        sceneRoot = root
    }

    fun collapse(animated: Boolean) {
        beginTransition(animated)
        isCollapsed = true
        val suffix = suffix
        // With no suffix, or with content of 60 characters or fewer, the full text shows even
        // though isCollapsed is true.
        if (suffix == null || mainContent.length <= COLLAPSED_LENGTH) {
            textView.text = mainContent
            return
        }
        // Content of 100 characters with an 8-character suffix gives 60 + 8 = 68 characters.
        val text = SpannableStringBuilder(mainContent.subSequence(0, COLLAPSED_LENGTH)).append(suffix)
        suffixSpan?.let { (start, end, colorAndListener) ->
            val offset = COLLAPSED_LENGTH
            val color = ContextCompat.getColor(textView.context, colorAndListener.first)
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = colorAndListener.second(widget)
                // Only the colour is set here, so the default link colour and underline of
                // ClickableSpan are not applied.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                }
            }, offset + start.coerceIn(0, suffix.length), offset + end.coerceIn(0, suffix.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan,
            // and the listener never fires.
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        textView.text = text
    }

    fun expand(animated: Boolean) {
        beginTransition(animated)
        isCollapsed = false
        textView.text = mainContent
    }

    fun toggle(animated: Boolean) {
        if (isCollapsed) expand(animated) else collapse(animated)
    }

    private fun beginTransition(animated: Boolean) {
        // When animated is false or no sceneRoot is set, the text changes without a transition.
        if (animated) sceneRoot?.let { TransitionManager.beginDelayedTransition(it) }
    }

    companion object {
        private const val COLLAPSED_LENGTH = 60
    }
}
