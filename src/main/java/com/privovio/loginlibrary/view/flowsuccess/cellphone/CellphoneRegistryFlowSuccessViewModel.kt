/*
 * After cellphone registration, supplies the registry-success texts and logs in with the cellphone
 * and password that setBundle stored. setBundle must run first, because until then both fields are
 * empty strings.
 */
package com.privovio.loginlibrary.view.flowsuccess.cellphone

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.module.LoginModule
import com.privovio.loginlibrary.view.arguments.CellphoneRegistryBundleHandler
import com.privovio.loginlibrary.view.flowsuccess.FlowSuccessViewModel
import kotlinx.coroutines.launch

internal class CellphoneRegistryFlowSuccessViewModel : FlowSuccessViewModel() {

    private val bundleHandler = CellphoneRegistryBundleHandler()
    private var cellphone: String = ""
    private var password: String = ""

    override val flowSuccessText: Int = R.string.loginlibrary_registry_success_text

    override val completeButtonText: Int = R.string.loginlibrary_start_using_app

    override fun setBundle(bundle: Bundle) {
        // A value absent from the bundle falls back to an empty string.
        cellphone = bundleHandler.getCellphone(bundle) ?: ""
        password = bundleHandler.getPassword(bundle) ?: ""
    }

    override fun loginBy(loginModule: LoginModule?) {
        // The launched job ends with viewModelScope when the view model is cleared. With a null
        // module nothing is sent.
        viewModelScope.launch {
            loginModule?.cellphoneLogin(
                cellphone = cellphone,
                password = password
            )
        }
    }
}
