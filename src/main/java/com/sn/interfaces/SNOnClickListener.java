/*
 * Click callback that receives the wrapped SNElement instead of a raw View.
 */
package com.sn.interfaces;

import com.sn.main.SNElement;

public interface SNOnClickListener {
    void onClick(SNElement element);
}
