/*
 * Declares getModeName, mapping an int mode to a String.
 */
package com.lorvero.babyname.managers.source.interfaces;

public interface INameModeManager {
    String getModeName(int mode);
}
