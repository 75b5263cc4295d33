/*
 * Extension that returns the simple class name of the receiver's static type.
 */
@file:JvmName("MUtilsKt")

package com.veldazo.android.customizing.util

inline fun <reified T: Any> T.TAG(): String {
    return T::class.java.simpleName
}
