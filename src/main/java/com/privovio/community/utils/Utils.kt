/*
 * Creates fragments of the reified type through their public no-argument constructor and sets
 * their arguments bundle.
 */
@file:JvmName("UtilsKt")

package com.privovio.community.utils

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * bundleOf throws IllegalArgumentException for values a Bundle cannot hold.
 */
inline fun <reified T : Fragment> newFragmentInstance(vararg params: Pair<String, Any?>): T {
    return T::class.java.newInstance().apply { arguments = bundleOf(*params) }
}

inline fun <reified T : Fragment> newFragmentInstance(bundle: Bundle? = null): T {
    return T::class.java.newInstance().apply { arguments = bundle }
}
