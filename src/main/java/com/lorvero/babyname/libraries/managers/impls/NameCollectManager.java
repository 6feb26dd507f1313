/*
 * Keeps favourite names as a list saved through appPropManager, cached in a static SoftReference
 * that all instances share. Every operation first calls initMyNames. That reloads the list when
 * the cache is empty or the garbage collector has cleared it, and falls back to an empty list.
 * Each change is written back in full with saveMyNames. Errors are logged, and the method returns
 * its default result.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.IAppPropManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameCollectManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class NameCollectManager extends BaseManager implements
		INameCollectManager {

	public NameCollectManager(SNManager $) {
		super($);
	}

	/**
	 * Static, so every instance of this manager reads and changes the same cached list.
	 */
	static SoftReference<ArrayList<Name>> myNames;

	/**
	 * The second check turns a null from appPropManager into an empty list, so callers can use
	 * myNames.get() right away. The list can still be cleared between calls, which is why each
	 * method calls this again.
	 */
	void initMyNames() {
		if (myNames == null || myNames.get() == null) {
			myNames = new SoftReference<ArrayList<Name>>(
					appPropManager.getMyNames());
		}
		if (myNames == null || myNames.get() == null) {
			myNames = new SoftReference<ArrayList<Name>>(new ArrayList<Name>());
		}
	}

	void saveMyNames() {
		try {
			initMyNames();
			appPropManager.setMyNames(myNames.get());
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
	}

	@SNIOC
	IAppPropManager appPropManager;

	@Override
	public void add(Name name) {
		try {
			initMyNames();
			myNames.get().add(name);
			saveMyNames();
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
	}

	@Override
	public void remove(String nameId) {
		try {
			initMyNames();
			for (int i = 0; i < myNames.get().size(); i++) {
				Name item = myNames.get().get(i);
				if (item.getId().equals(nameId)) {
					// The i-- makes the loop test the element that moves into slot i after a
					// removal. For example, removing "a" from [a, a, b] removes both copies and
					// keeps b.
					myNames.get().remove(i--);
				}
			}
			saveMyNames();
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
	}

	@Override
	public void removeAll() {
		try {
			initMyNames();
			// Removes the stored list before clearing the cache reference, so the next initMyNames
			// reloads from the cleared store.
			appPropManager.removeMyNames();
			myNames.clear();
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean exist(Name name) {
		boolean isSuccess = false;
		try {
			initMyNames();
			ArrayList<Name> names = myNames.get();
			for (int i = 0; i < names.size(); i++) {
				Name item = names.get(i);
				if (item.getNameLastName().equals(name.getNameLastName())
						&& item.getNameFirstName()
								.equals(name.getNameFirstName())) {
					isSuccess = true;
					break;
				}
			}
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
		return isSuccess;
	}

	@Override
	public ArrayList<Name> get() {
		ArrayList<Name> list = null;
		try {
			initMyNames();
			list = myNames.get();
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
		return list;
	}

	@Override
	public int getIdByName(Name name) {
		int id = 0;
		try {
			Name rn = getByName(name);
			if (rn != null) {
				id = rn.getCollectId();
			}
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
		return id;
	}

	@Override
	public String getStrIdByName(Name name) {
		String id = "0";
		try {
			Name rn = getByName(name);
			if (rn != null) {
				id = rn.getCollectIdStr();
			}
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
		return id;
	}

	@Override
	public Name getByName(Name name) {
		Name nameResult = null;
		try {
			initMyNames();
			ArrayList<Name> names = myNames.get();
			for (int i = 0; i < names.size(); i++) {
				Name item = names.get(i);
				if (item.getNameLastName().equals(name.getNameLastName())
						&& item.getNameFirstName()
								.equals(name.getNameFirstName())) {
					nameResult = item;
					break;
				}
			}
		} catch (Exception e) {
			$.util.logDebug(NameCollectManager.class, e.getMessage());
		}
		return nameResult;
	}
}
