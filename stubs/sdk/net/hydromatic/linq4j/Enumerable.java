// Stand-in for the linq4j library (net.hydromatic:linq4j), which no registry serves:
// only the members the app calls (what SNUtility.linq returns).
package net.hydromatic.linq4j;

import net.hydromatic.linq4j.function.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Enumerable<T> {

    private final List<T> items;

    public Enumerable(List<T> items) {
        this.items = new ArrayList<T>(items);
    }

    /**
     * Stable sort, largest key first; items with equal keys keep their order.
     */
    @SuppressWarnings("unchecked")
    public <TKey extends Comparable> Enumerable<T> orderByDescending(final Function1<T, TKey> keySelector) {
        List<T> sorted = new ArrayList<T>(items);
        Collections.sort(sorted, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return keySelector.apply(b).compareTo(keySelector.apply(a));
            }
        });
        return new Enumerable<T>(sorted);
    }

    public List<T> toList() {
        return new ArrayList<T>(items);
    }
}
