package com.privovio.chat.model

import android.text.style.URLSpan
import android.view.View
import com.privovio.chat.model.utils.ClickBroadcast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * A link in a message: a tap hands its url to [ClickBroadcast], whose subscriber (the host app)
 * opens it.
 */
class LogUrlSpan(url: String) : URLSpan(url) {
    override fun onClick(widget: View) {
        MainScope().launch {
            ClickBroadcast.sharedFlow.emit(ClickBroadcast.Param.Url(url))
        }
    }
}
