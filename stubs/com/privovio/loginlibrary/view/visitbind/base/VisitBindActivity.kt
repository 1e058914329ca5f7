/*
 * Stand-in for the login library's guest-binding screen (guest sign-up is a sign-in service, not
 * rebuilt here). It signs no one up: it shows that the service is not here and a cancel button;
 * the button and back both close it with RESULT_CANCELED.
 */
package com.privovio.loginlibrary.view.visitbind.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.privovio.loginlibrary.module.variable.VisitBindUseParam

class VisitBindActivity : Activity() {

    companion object {
        private const val EXTRA_PARAM = "visitBindUseParam"

        fun createIntent(context: Context, param: VisitBindUseParam): Intent =
            Intent(context, VisitBindActivity::class.java).putExtra(EXTRA_PARAM, param)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = "訪客註冊服務不在此版本中" })
            addView(Button(context).apply {
                setText(android.R.string.cancel)
                setOnClickListener { finish() }
            })
        })
    }
}
