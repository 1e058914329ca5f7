/*
 * Lists the login library's screens, pairing each with a numeric value, a tag string and a factory
 * for its Fragment, as declared by IInformation. Callers pick a constant, call getFragment to
 * build a fresh instance and can use getTag as its identifier. Only LOGIN reads the optional
 * parameter; every other constant ignores it.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

import androidx.fragment.app.Fragment
import com.privovio.loginlibrary.view.first.FirstUseFragment
import com.privovio.loginlibrary.view.forgotpassword.ForgotPasswordFragment
import com.privovio.loginlibrary.view.login.LoginFragment
import com.privovio.loginlibrary.view.registery.RegistryCellphoneFragment
import com.privovio.loginlibrary.view.registery.RegistryEmailFragment

enum class FragmentType(val value: Int) : IInformation {

    LOGIN(1) {
        override fun getTag(): String {
            return "LoginPage"
        }

        override fun getFragment(param: IInformation.Param?): Fragment {
            // A null param falls back to isAccountHidden true and SecurityMode. A non-null param
            // must be an IInformation.LoginParam, otherwise an IllegalArgumentException naming the
            // actual class is thrown, so passing another Param subtype to LOGIN fails instead of
            // being ignored.
            val (isAccountHidden, loginMode) = if (param === null) {
                true to SecurityMode
            } else {
                if (param !is IInformation.LoginParam) {
                    throw IllegalArgumentException("需要代入參數物件型別為 IInformation.LoginParam, but is ${param::class.simpleName}")
                }
                param.isAccountHidden to param.loginMode
            }

            return LoginFragment.newInstance(
                isAccountHidden = isAccountHidden,
                loginMode = loginMode,
            )
        }
    },

    REGISTRY_CELLPHONE(2) {
        override fun getTag(): String {
            return "RegistryCellphonePage"
        }

        // The param is ignored, whether null or of any Param subtype; the same holds for the
        // remaining constants.
        override fun getFragment(param: IInformation.Param?): Fragment {
            return RegistryCellphoneFragment.newInstance()
        }
    },

    REGISTRY_EMAIL(3) {
        override fun getTag(): String {
            return "RegistryEmailPage"
        }

        override fun getFragment(param: IInformation.Param?): Fragment {
            return RegistryEmailFragment.newInstance()
        }
    },

    FORGOTPASSWORD(4) {
        override fun getTag(): String {
            return "ForgotPassword"
        }

        override fun getFragment(param: IInformation.Param?): Fragment {
            return ForgotPasswordFragment.newInstance()
        }
    },

    FIRST_USE(5) {
        override fun getTag(): String {
            return "FirstUsePage"
        }

        override fun getFragment(param: IInformation.Param?): Fragment {
            return FirstUseFragment.newInstance()
        }
    }
}
