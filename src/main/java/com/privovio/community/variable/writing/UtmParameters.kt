/*
 * A Parcelable holder for a single UTM term string, so it can be passed in a Bundle or Intent.
 */
package com.privovio.community.variable.writing

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UtmParameters(val utmTerm: String) : Parcelable
