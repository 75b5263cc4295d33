/*
 * Empty class; it declares no fields, methods or constructors.
 */
package com.veldazo.android.customizing;

public class DataBindingTriggerClass {
}
