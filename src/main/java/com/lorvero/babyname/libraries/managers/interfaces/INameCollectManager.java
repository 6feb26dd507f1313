/*
 * Declares a collection of saved Name entries that locates an entry by matching a given Name. It
 * exposes both string and int ids for an entry, plus add, remove, clear, count and list
 * operations.
 */
package com.lorvero.babyname.libraries.managers.interfaces;

import com.lorvero.babyname.libraries.domains.Name;

import java.util.ArrayList;

public interface INameCollectManager
{
    public String getStrIdByName(Name nameDetail);

    public boolean exist(Name nameDetail);

    public int getCount();

    public void remove(String id);

    public void removeAll();

    public int getIdByName(Name nameDetail);

    public Name getByName(Name nameDetail);

    public void add(Name nameDetail);

    public ArrayList<Name> get();
}
