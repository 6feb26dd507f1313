/*
 * Declares only a constructor and a @SNIOC user manager field, adding no methods to what
 * BaseManager provides.
 */
package com.lorvero.babyname.libraries.managers.impls;

import com.lorvero.babyname.libraries.managers.BaseManager;
import com.lorvero.babyname.libraries.managers.interfaces.ICommunityPostOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.sn.annotation.SNIOC;
import com.sn.main.SNManager;

public class CommunityPostOptionManager extends BaseManager implements ICommunityPostOptionManager {

    @SNIOC
    IUserManager userManager;

    public CommunityPostOptionManager(SNManager $) {
        super($);
    }



}
