/*
 * Mutable holder pairing an int value with an int position, both public and zero by default.
 */
package com.privovio.publicfeature.domain.usecase.localnotification.cronsourcecode;

class ValueSet {
    public int value;
    public int pos;
}
