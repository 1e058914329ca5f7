/*
 * After a password reset by cellphone, supplies the reset-success texts and logs in with the
 * cellphone and password read from the bundle. Call setBundle before loginBy. Otherwise both
 * fields stay empty and the login receives empty strings.
 */
package com.privovio.loginlibrary.view.flowsuccess.cellphone

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.CellphoneForgotPasswordBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import kotlinx.coroutines.launch

internal class CellphoneForgotPasswordFlowSuccessViewModel : FlowSuccessViewModel() {

    private val bundleHandler = CellphoneForgotPasswordBundleHandler()

    private var cellphone: String = ""

    private var password: String = ""

    override val flowSuccessText: Int = R.string.loginlibrary_reset_password_success_text

    override val completeButtonText: Int = R.string.loginlibrary_start_using_app

    override fun setBundle(bundle: Bundle) {
        // A missing value becomes an empty string rather than null.
        cellphone = bundleHandler.getCellphone(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }

    override fun loginBy(loginModule: LoginModule?) {
        // Runs in viewModelScope, so the job is cancelled when the view model is cleared. A null
        // module means no login is attempted.
        viewModelScope.launch {
            loginModule?.cellphoneLogin(
                cellphone = cellphone,
                password = password
            )
        }
    }
}
