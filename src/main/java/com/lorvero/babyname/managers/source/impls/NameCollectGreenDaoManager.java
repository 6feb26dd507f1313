/*
 * Stores collected names for the current user in a GreenDao table. Every row carries the logged-in
 * user's id, and the lookups filter on it, except removal by collect id. Names are matched on
 * first name plus last name, and rows are converted back to NameModel through CollectNameMapping.
 * Every method reads UserModel.getCurrentUser, so a user must be logged in before any call.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.cores.GreenDaoUtility;
import com.lorvero.babyname.greendao.generator.CollectName;
import com.lorvero.babyname.greendao.generator.CollectNameDao;
import com.lorvero.babyname.greendao.mapping.CollectNameMapping;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.source.interfaces.INameCollectManager;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: GreenDao实现名字收藏数据管理
 */

public class NameCollectGreenDaoManager extends BaseManager implements INameCollectManager {
    CollectNameDao collectNameDao;

    public NameCollectGreenDaoManager(SNManager snManager) {
        super(snManager);
        collectNameDao = GreenDaoUtility.instance($, "DATA_BASE_NAME_COLLECT_NAME").getDaoSession().getCollectNameDao();
    }

    @Override
    public void add(NameModel model) {
        try {
            CollectName collectName = model.toGDEntity();
            collectName.setCustomerId(UserModel.getCurrentUser().getId());
            collectNameDao.insert(collectName);
        } catch (Exception e) {
            $.util.logError(NameCollectGreenDaoManager.class, e.getMessage());
        }
    }

    @Override
    public void remove(String collectId) {
        // The count check runs before unique(), so an id with no row is ignored and nothing is
        // deleted.
        if (collectNameDao.queryBuilder().where(CollectNameDao.Properties.Id.eq(collectId)).count() > 0) {
            CollectName collectName = collectNameDao.queryBuilder().where(CollectNameDao.Properties.Id.eq(collectId)).unique();
            collectNameDao.delete(collectName);
        }
    }

    @Override
    public void removeAll() {
        // The count check covers the whole table, but the delete targets only the current user's
        // rows, removed in one transaction.
        if (collectNameDao.queryBuilder().count() > 0) {
            collectNameDao.deleteInTx(collectNameDao.queryBuilder().where(CollectNameDao.Properties.CustomerId.eq(UserModel.getCurrentUser().getId())).list());
        }
    }

    @Override
    public boolean exist(NameModel model) {
        boolean result = false;

        if (collectNameDao.queryBuilder().where(
                CollectNameDao.Properties.FirstName.eq(model.getNameFirstName()),
                CollectNameDao.Properties.LastName.eq(model.getNameLastName()),
                CollectNameDao.Properties.CustomerId.eq(UserModel.getCurrentUser().getId())
        ).count() > 0) {
            result = true;
        }
        return result;
    }

    @Override
    public ArrayList<NameModel> get() {
        // Rows come back in descending id order, and an empty query gives an empty list rather
        // than null.
        List<CollectName> collectNames = collectNameDao
                .queryBuilder()
                .where(CollectNameDao.Properties.CustomerId.eq(UserModel.getCurrentUser().getId()))
                .orderDesc(CollectNameDao.Properties.Id)
                .list();

        ArrayList<NameModel> result = new ArrayList<>();

        if (collectNames != null && collectNames.size() > 0) {
            for (CollectName item :
                    collectNames) {
                result.add(CollectNameMapping.toDomain(item));
            }
        }

        return result;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public NameModel getByName(NameModel model) {
        // unique() is used here, so the lookup expects a single row for this user and name; with
        // no row the method returns null.
        CollectName collectName = collectNameDao.queryBuilder().where(
                CollectNameDao.Properties.CustomerId.eq(UserModel.getCurrentUser().getId()),
                CollectNameDao.Properties.FirstName.eq(model.getNameFirstName()),
                CollectNameDao.Properties.LastName.eq(model.getNameLastName())
        ).unique();
        if (collectName != null) {
            return CollectNameMapping.toDomain(collectName);
        }
        return null;
    }

    @Override
    public int getIdByName(NameModel model) {
        int result = 0;

        NameModel nameModel = getByName(model);
        if (nameModel != null) {
            result = nameModel.getCollectId();
        }

        return result;
    }

    @Override
    public String getStrIdByName(NameModel model) {
        String result = "0";

        NameModel nameModel = getByName(model);
        if (nameModel != null) {
            result = nameModel.getCollectIdStr();
        }

        return result;
    }
}
