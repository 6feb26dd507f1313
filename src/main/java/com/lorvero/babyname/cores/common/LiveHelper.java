/*
 * Declares an empty class with no fields or methods.
 */
package com.lorvero.babyname.cores.common;

public class LiveHelper {
}
