/*
 * Base fragment whose back-press handler reports every press as handled.
 */
package com.privovio.community.page.main

import androidx.fragment.app.Fragment

abstract class BackPressFragment : Fragment(), BackPressesHandler{

    override fun onBackPressed(): Boolean {
        return true
    }
}
