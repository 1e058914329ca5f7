package com.privovio.findingbroker.ext

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.privovio.findingbroker.R
import com.privovio.findingbroker.view.login.LoginActivity

/**
 * Leaves the signed-in pages for the app's login page; it opens in a new task and [activity] finishes.
 */
fun backToLoginPage(activity: Activity) {
    activity.startActivity(
        Intent(activity, LoginActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    activity.finish()
}

/**
 * The "not authorized" alert: the member's token has expired, so confirming goes back to the login page.
 */
fun Activity.showNoAuthAlert() {
    AlertDialog.Builder(this)
        .setMessage(R.string.token_expired_no_auth_message)
        .setCancelable(false)
        .setPositiveButton(R.string.token_expired_login_again) { _, _ -> backToLoginPage(this) }
        .show()
}
