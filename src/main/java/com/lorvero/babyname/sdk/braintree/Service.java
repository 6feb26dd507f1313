/*
 * A BaseManager subclass that only passes its SNManager to the parent.
 */
package com.lorvero.babyname.sdk.braintree;

import com.lorvero.babyname.managers.BaseManager;
import com.sn.main.SNManager;

public class Service extends BaseManager {


	public Service(SNManager m) {
		super(m);
	}
	
}
