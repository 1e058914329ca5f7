/*
 * Pairs a string key with a Bundle so both can be parcelled together.
 */
package com.privovio.publicfeature.order.feature.order.data

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FragmentRequest(
    val key: String,
    val bundle: Bundle,
) : Parcelable
