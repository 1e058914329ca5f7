/*
 * A URL span whose click opens its URL in the app's WebViewActivity instead of URLSpan's default
 * view intent.
 */
package com.privovio.findingbroker.stuff.other.link

import android.text.style.URLSpan
import android.view.View
import com.privovio.findingbroker.view.webview.WebViewActivity

class LinkSpan(url: String) : URLSpan(url) {
    override fun onClick(view: View) {
        val context = view.context
        val intent = WebViewActivity.createIntent(context, url, false)
        context.startActivity(intent)
    }
}
