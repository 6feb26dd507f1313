/*
 * Synchronous contract for collected names, keyed by NameModel for lookup, add and exist. remove
 * takes a plain String instead.
 */
package com.lorvero.babyname.managers.source.interfaces;

import com.lorvero.babyname.models.NameModel;

import java.util.ArrayList;

public interface INameCollectManager {
    NameModel getByName(NameModel name);
    /**
     * The same id is offered as a String or as an int, both looked up by NameModel.
     */
    String getStrIdByName(NameModel name);
    int getIdByName(NameModel name);
    void add(NameModel name);
    boolean exist(NameModel name);
    void remove(String name);
    void removeAll();
    ArrayList<NameModel> get();
    int getCount();
}
