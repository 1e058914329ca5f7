/*
 * Declares a Google sign-in contract that also acts as an activity-result delegate.
 */
package com.privovio.loginlibrary.module.usecase.login.googlesignin

import android.app.Activity
import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.module.activityresult.ActivityResultDelegate

interface GoogleSignInUseCase: ActivityResultDelegate  {
    //region login with Google Account.
    suspend fun login(activity: Activity, isFilterAuthorizedAccounts: Boolean): Result<String>
    /**
     * Same login as above, but hosted by a Fragment; both overloads return a Result of String.
     */
    suspend fun login(fragment: Fragment, isFilterAuthorizedAccounts: Boolean): Result<String>
    //endregion
}
