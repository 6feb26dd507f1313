/*
 * Marker interface with no methods, so implementing it adds no behavior.
 */
package com.lorvero.babyname.app.cores.decorates.interfaces;

public interface IRemind {
}
