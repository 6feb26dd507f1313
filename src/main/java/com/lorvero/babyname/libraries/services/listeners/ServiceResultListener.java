/*
 * Single-method callback through which the service interfaces deliver a ServiceResult.
 */
package com.lorvero.babyname.libraries.services.listeners;

import com.lorvero.babyname.libraries.services.ServiceResult;

public interface ServiceResultListener {
    void onResult(ServiceResult serviceResult);
}
