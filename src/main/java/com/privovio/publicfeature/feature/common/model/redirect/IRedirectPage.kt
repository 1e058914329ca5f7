/*
 * Lets callers launch any redirect target from just a Context.
 */
package com.privovio.publicfeature.feature.common.model.redirect

import android.content.Context
import android.content.Intent

interface IRedirectPage {
    fun getIntent(context: Context): Intent
}
