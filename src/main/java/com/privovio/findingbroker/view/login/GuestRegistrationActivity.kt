/*
 * Sends a guest user through the library's bind flow and then closes. On first creation it takes
 * the User from the Koin scope and launches VisitBindActivity with that user's appId for a result.
 * A RESULT_OK reply triggers backToLoginPage, and any reply for this request finishes the
 * activity.
 */
package com.privovio.findingbroker.view.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.privovio.findingbroker.ext.backToLoginPage
import com.privovio.findingbroker.internal.User
import com.privovio.findingbroker.view.BaseActivity
import com.privovio.loginlibrary.module.variable.VisitBindUseParam
import com.privovio.loginlibrary.view.visitbind.base.VisitBindActivity
import org.koin.android.ext.android.getKoinScope

class GuestRegistrationActivity : BaseActivity() {

    companion object {
        /**
         * Used only to match the bind screen's reply in onActivityResult.
         */
        private const val BIND_REQUEST_CODE = 3938

        /**
         * Return an Intent to [GuestRegistrationActivity].
         *
         * @param context Context
         */
        fun createIntent(context: Context) = Intent(context, GuestRegistrationActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the activity is being recreated after the bind screen was already
        // launched, so launching again would open a second copy.
        if (savedInstanceState != null) return

        val user: User = getKoinScope().get()
        val intent = VisitBindActivity.createIntent(
            this,
            VisitBindUseParam(user.appId)
        )
        startActivityForResult(intent, BIND_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code leave this activity open.
        if (requestCode == BIND_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                backToLoginPage(this)
            }
            // Runs for cancel as well as success, so the activity never outlives the bind screen.
            finish()
        }
    }
}
