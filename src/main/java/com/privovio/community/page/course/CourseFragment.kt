/*
 * Shows the course page in a WebView built in code, with no layout. The URL comes from
 * CourseViewModel, which reads it from shared preferences. It is loaded once the view exists.
 * Being a LoggerFragment, the tab times its visibility with an event marked by whether the user is
 * pro. The fragment keeps the WebView only between onCreateView and onDestroyView.
 */
package com.privovio.community.page.course

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.model.analytics.event.CommunityTimeEvent
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.utils.CommunitySharedPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The community's course tab: the course site in a web view.
 */
class CourseFragment : LoggerFragment() {

    private val viewModel: CourseViewModel by viewModel()

    private val sharedPreferences: CommunitySharedPreferences by inject(
        qualifier = COMMUNITY_SHARED_PREFERENCES_NAME
    )

    private var webView: WebView? = null

    /**
     * Called from LoggerFragment on each resume and pause, so the pro flag is read afresh each
     * time.
     */
    override fun getCommunityTimeEvent(): CommunityTimeEvent =
        CommunityTimeEvent.Page.Course(isPro = sharedPreferences.isProUser())

    /**
     * JavaScript is switched on below for the course site, hence the lint suppression.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = WebView(inflater.context).also {
        it.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps links loading inside this view instead of passing them to an
        // outside browser.
        it.webViewClient = WebViewClient()
        webView = it
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A blank URL loads nothing and leaves an empty page; there is no error shown.
        viewModel.courseUrl.takeIf { it.isNotBlank() }?.let { webView?.loadUrl(it) }
    }

    override fun onDestroyView() {
        // Cleared before the super call so the fragment, which can outlive its view, no longer
        // holds the destroyed WebView.
        webView = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): CourseFragment = CourseFragment()
    }
}
