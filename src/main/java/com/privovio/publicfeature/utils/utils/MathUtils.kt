package com.privovio.publicfeature.utils.utils

/**
 * Greatest common divisor of the numbers (by Euclid's algorithm); 0 for an empty list.
 */
fun List<Int>.gcd(): Int = fold(0) { acc, value -> gcd(acc, value) }

private tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) kotlin.math.abs(a) else gcd(b, a % b)
