package com.utils;

/**
 * Stand-in for the billing library's store helper: the code only declares a field of this type.
 */
public class StoreHelper {
}
