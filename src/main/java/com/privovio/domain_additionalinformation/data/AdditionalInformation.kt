package com.privovio.domain_additionalinformation.data

/**
 * One item of the additional information feed. Subtypes order themselves against their own kind
 * and fall back to this ordering, under which items of different kinds are equal.
 */
abstract class AdditionalInformation : Comparable<AdditionalInformation> {
    override fun compareTo(other: AdditionalInformation): Int = 0
}
