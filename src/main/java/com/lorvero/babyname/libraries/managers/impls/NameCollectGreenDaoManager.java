/*
 * Keeps the current user's favourite names in a local greenDAO table. Each row is stamped with the
 * customer id on insert. Lookups match on first and last name within that customer. The id lookups
 * return 0 or "0" when no saved row matches.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.cores.GreenDaoUtility;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.greendao.generator.CollectName;
import com.lorvero.babyname.libraries.greendao.generator.CollectNameDao;
import com.lorvero.babyname.libraries.greendao.generator.CollectNameDao.Properties;
import com.lorvero.babyname.libraries.greendao.mapping.CollectNameMapping;
import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameCollectManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.List;

public class NameCollectGreenDaoManager extends BaseManager implements INameCollectManager {

	public NameCollectGreenDaoManager(SNManager $) {
		super($);
		GreenDaoUtility greenDaoUtility = GreenDaoUtility.instance(
				this.$,
				"DATA_BASE_NAME_COLLECT_NAME");
		collectNameDao = greenDaoUtility.getDaoSession().getCollectNameDao();
	}

	@SNIOC
	IUserManager userManager;

	CollectNameDao collectNameDao;

	@Override
	public void add(Name name) {
		try {
			CollectName coll = name.toGDEntity();
			coll.setCustomerId(userManager.getCurrentUser().getId());
			collectNameDao.insert(coll);
		} catch (Exception e) {
			$.util.logError(NameCollectGreenDaoManager.class, e.getMessage());
			return;
		}

	}

	@Override
	public void remove(String nameId) {
		// The count check keeps delete() from being handed the null that unique() returns when no
		// row has that id.
		if (collectNameDao.queryBuilder()
				.where(Properties.Id.eq(nameId)).count() > 0) {
			collectNameDao.delete(collectNameDao.queryBuilder()
					.where(Properties.Id.eq(nameId)).unique());
		}
	}

	@Override
	public void removeAll() {
		if (collectNameDao.queryBuilder().count() > 0) {
			collectNameDao.deleteInTx(collectNameDao
					.queryBuilder()
					.where(Properties.CustomerId.eq(userManager.getCurrentUser()
							.getId())).list());
		}
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public boolean exist(Name name) {
		return collectNameDao
				.queryBuilder()
				.where(Properties.FirstName.eq(name.getNameFirstName()))
				.where(Properties.LastName.eq(name.getNameLastName()))
				.where(Properties.CustomerId.eq(userManager.getCurrentUser()
						.getId())).count() > 0;
	}

	@Override
	public ArrayList<Name> get() {
		// Ordered by Id descending, so rows with higher ids come first. An empty table gives an
		// empty list, not null.
		List<CollectName> collectNames = collectNameDao
				.queryBuilder()
				.where(Properties.CustomerId.eq(userManager.getCurrentUser()
						.getId())).orderDesc(Properties.Id).list();
		ArrayList<Name> names = new ArrayList<Name>();
		if (collectNames != null && collectNames.size() > 0) {
			for (CollectName n : collectNames) {
				Name name = CollectNameMapping.toDomain(n);
				names.add(name);
			}
		}
		return names;
	}

	@Override
	public Name getByName(Name name) {
		CollectName collectName = collectNameDao
				.queryBuilder()
				.where(Properties.CustomerId.eq(userManager.getCurrentUser()
						.getId()))
				.where(Properties.FirstName.eq(name.getNameFirstName()))
				.where(Properties.LastName.eq(name.getNameLastName())).unique();
		if (collectName != null) {
			return CollectNameMapping.toDomain(collectName);
		}
		return null;
	}

	@Override
	public int getIdByName(Name name) {
		Name rn = getByName(name);
		if (rn != null) {
			return rn.getCollectId();
		} else
			return 0;
	}

	@Override
	public String getStrIdByName(Name name) {
		Name rn = getByName(name);
		if (rn != null) {
			return rn.getCollectIdStr();
		} else
			return "0";

	}
}
