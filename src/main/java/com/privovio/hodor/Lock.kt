/*
 * Names the two lock kinds callers choose between, Pattern and Biometric.
 */
package com.privovio.hodor

/**
 * 惡魔鎖選項
 */
enum class Lock{
    Pattern,
    Biometric,
}
