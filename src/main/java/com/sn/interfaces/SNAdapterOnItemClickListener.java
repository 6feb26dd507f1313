/*
 * Callback for a tapped list row, handed that row's inject object.
 */
package com.sn.interfaces;

import com.sn.models.SNAdapterViewInject;

public interface SNAdapterOnItemClickListener {
    void onItemClick(SNAdapterViewInject inject);
}
