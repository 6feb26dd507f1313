/*
 * Keeps collected names in a static list behind a SoftReference and persists the whole list
 * through the app property manager. initMyNames reloads the list from the property store whenever
 * the reference is missing or has been cleared, with an empty list as the fallback. Each mutating
 * method saves afterwards. Names are matched on first name plus last name, and every public method
 * catches exceptions, logs them and returns a fallback value.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppPropManager;
import com.lorvero.babyname.managers.source.interfaces.INameCollectManager;
import com.lorvero.babyname.models.NameModel;
import com.sn.main.SNManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Description:名字收藏基础实现
 */

public class NameCollectManager extends BaseManager implements INameCollectManager {

    /**
     * Static cache shared by all instances; the soft reference can be cleared, so each use goes
     * through initMyNames first to reload from storage.
     */
    static SoftReference<ArrayList<NameModel>> myNames;
    IAppPropManager appPropManager;

    public NameCollectManager(SNManager snManager) {
        super(snManager);
    }

    @Override
    protected void onInitManager() {
        appPropManager = ManagerFactory.instance($).createAppPropManager();
    }

    void initMyNames() {
        // The first check loads from storage, and the second supplies an empty list when storage
        // returned null.
        if (myNames == null || myNames.get() == null)
            myNames = new SoftReference<>(appPropManager.getMyNames());

        if (myNames == null || myNames.get() == null)
            myNames = new SoftReference<>(new ArrayList<NameModel>());
    }

    void saveMyNames() {
        try {
            initMyNames();
            appPropManager.setMyNames(myNames.get());
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
        }
    }

    @Override
    public void add(NameModel model) {
        try {
            initMyNames();
            if ($.util.strIsNullOrEmpty(model.getName())) {
                model.setName(model.getFirstName() + model.getLastName());
            }
            myNames.get().add(model);
            saveMyNames();
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
        }
    }

    @Override
    public void remove(String collectId) {
        try {
            initMyNames();
            for (int i = 0; i < myNames.get().size(); i++) {
                if (myNames.get().get(i).getCollectIdStr().equals(collectId)) {
                    // The index steps back after a removal so the element that moved into slot i
                    // is checked too, removing every entry with that collect id.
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
            appPropManager.removeMyNames();
            // Clearing the soft reference drops the cached list, so the next initMyNames reloads
            // from the store that removeMyNames just emptied.
            myNames.clear();
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
        }
    }

    @Override
    public boolean exist(NameModel model) {
        try {
            initMyNames();
            ArrayList<NameModel> vars = myNames.get();
            for (int i = 0; i < vars.size(); i++) {
                NameModel name = vars.get(i);
                if (name.getNameLastName().equals(model.getNameLastName())
                        && name.getNameFirstName().equals(model.getNameFirstName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
            return false;
        }
    }

    @Override
    public ArrayList<NameModel> get() {
        try {
            initMyNames();
            ArrayList<NameModel> vars = myNames.get();
            return vars;
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
            return null;
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public NameModel getByName(NameModel model) {
        try {
            initMyNames();
            ArrayList<NameModel> vars = myNames.get();
            for (int i = 0; i < vars.size(); i++) {
                NameModel name = vars.get(i);
                if (name.getNameLastName().equals(model.getNameLastName())
                        && name.getNameFirstName().equals(model.getNameFirstName())) {
                    return name;
                }
            }
            return null;
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
            return null;
        }
    }

    @Override
    public int getIdByName(NameModel model) {
        try {
            NameModel nameModel = getByName(model);
            if (nameModel != null) {
                return nameModel.getCollectId();
            }
            return 0;
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
            return 0;
        }
    }

    @Override
    public String getStrIdByName(NameModel model) {
        try {
            NameModel nameModel = getByName(model);
            if (nameModel != null) {
                return nameModel.getCollectIdStr();
            }
            return "0";
        } catch (Exception e) {
            $.util.logDebug(NameCollectManager.class, e.getMessage());
            return "0";
        }
    }
}
