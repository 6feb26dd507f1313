/*
 * Callback that receives the dragged view, wrapped in an SNElement, when a release counts as a
 * tap.
 */
package com.lorvero.babyname.widgets.common.listeners;

import com.sn.main.SNElement;

public interface AssistiveTouchListener {

    public void onClick(SNElement elem);
}
