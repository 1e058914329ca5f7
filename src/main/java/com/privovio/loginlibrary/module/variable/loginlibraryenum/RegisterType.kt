/*
 * Registration channels; unlike LoginType and LoginAction, they carry no integer codes.
 */
package com.privovio.loginlibrary.module.variable.loginlibraryenum

enum class RegisterType {
    CELLPHONE,
    EMAIL,
    FACEBOOK,
    GOOGLE
}
