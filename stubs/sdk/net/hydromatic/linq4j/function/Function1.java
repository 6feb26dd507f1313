// Stand-in for the linq4j library (net.hydromatic:linq4j), which no registry serves:
// only the members the app calls.
package net.hydromatic.linq4j.function;

public interface Function1<T0, R> {
    R apply(T0 a0);
}
