package com.sn.models;

import com.sn.main.SNElement;
import com.sn.main.SNManager;
import com.sn.override.SNAdapter;

/**
 * One list row: made once per row view through the (SNElement) constructor, its
 * SNInjectElement fields filled from the row, then bound to an item each time the row is shown
 * (onInjectStart, onInjectUI, onInjectEvent, onInjectFinish).
 */
public class SNAdapterViewInject extends SNInject {

    private SNAdapter adapter;
    private int pos;
    private Object data;
    private SNElement sender;

    public SNAdapterViewInject(SNElement element) {
        this.$ = SNManager.instence(element.elem().getContext());
    }

    /** Sets the current item and position, then runs the hooks. */
    public void bind(SNAdapter adapter, int pos, Object data) {
        this.adapter = adapter;
        this.pos = pos;
        this.data = data;
        onInjectStart();
        onInjectUI();
        onInjectEvent();
        onInjectFinish();
    }

    /** Runs onInjectUI again, so the row shows its item's current state. */
    public void notifyUpdateUI() {
        onInjectUI();
    }

    public <T> T getData(Class<T> cls) {
        return cls.cast(data);
    }

    public int getPos() {
        return pos;
    }

    public SNAdapter getAdapter() {
        return adapter;
    }

    /** The tagged view inside the row that was tapped, or null when the row itself was. */
    public SNElement getSender() {
        return sender;
    }

    public void setSender(SNElement sender) {
        this.sender = sender;
    }
}
