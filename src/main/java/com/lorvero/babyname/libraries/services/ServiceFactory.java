/*
 * Lazily created single factory whose methods each build a new service bound to the SNManager
 * passed in. Nothing is cached apart from the factory itself, so repeated calls return separate
 * service objects.
 */
package com.lorvero.babyname.libraries.services;

import com.lorvero.babyname.libraries.services.impls.DataService;
import com.lorvero.babyname.libraries.services.impls.JmMessageService;
import com.lorvero.babyname.libraries.services.impls.UserService;
import com.lorvero.babyname.libraries.services.interfaces.IDataService;
import com.lorvero.babyname.libraries.services.interfaces.IJmMessageService;
import com.lorvero.babyname.libraries.services.interfaces.IUserService;
import com.sn.main.SNManager;

public class ServiceFactory {

    static ServiceFactory factory;

	/**
	 * The factory is created on the first call and reused afterwards through the static field.
	 */
	public static ServiceFactory instance() {
		if (factory == null) {
            factory = new ServiceFactory();
		}
        return factory;
	}

    public IDataService createDataService(SNManager $) {
		return new DataService($);
	}

    public IUserService createUserService(SNManager $) {
		return new UserService($);
	}

    public IJmMessageService createJmMessageService(SNManager $) {
		return new JmMessageService($);
	}
}
