/*
 * Outcome value with a state code, a message and an optional result; no setters are declared. The
 * factories fill message and result for each case, and the is-methods compare the stored code.
 * Errors and warnings built by the factories never carry a result object.
 */
package com.lorvero.babyname.managers.async;

/**
 * Outcome handed to an AsyncManagerListener: a state (success, error or warning), a message and
 * an optional result object.
 */
public class AsyncManagerResult {
    /**
     * isSuccess, isError and isWarning test these exact codes, so any other state given to the
     * public constructor answers false to all three.
     */
    public static final int WARNING = -1;
    public static final int ERROR = 0;
    public static final int SUCCESS = 1;

    int state;
    String message;
    Object result;

    public AsyncManagerResult(int state, String message, Object result) {
        this.state = state;
        this.message = message;
        this.result = result;
    }

    public static AsyncManagerResult createSuccess() {
        return new AsyncManagerResult(SUCCESS, "", null);
    }

    /** The message is also the result: WriteActivity reads getResult() of inviteWithCode's answer. */
    public static AsyncManagerResult createSuccess(String message) {
        return new AsyncManagerResult(SUCCESS, message, message);
    }

    /**
     * Note the argument order, result before message, which is the reverse of the constructor's
     * message then result.
     */
    public static AsyncManagerResult createSuccess(Object result, String message) {
        return new AsyncManagerResult(SUCCESS, message, result);
    }

    public static AsyncManagerResult createSuccessResult(Object result) {
        return new AsyncManagerResult(SUCCESS, "", result);
    }

    public static AsyncManagerResult createError() {
        return new AsyncManagerResult(ERROR, "", null);
    }

    public static AsyncManagerResult createError(String message) {
        return new AsyncManagerResult(ERROR, message, null);
    }

    public static AsyncManagerResult createWarning(String message) {
        return new AsyncManagerResult(WARNING, message, null);
    }

    public boolean isSuccess() {
        return state == SUCCESS;
    }

    public boolean isError() {
        return state == ERROR;
    }

    public boolean isWarning() {
        return state == WARNING;
    }

    public String getMessage() {
        return message;
    }

    public Object getResult() {
        return result;
    }

    /**
     * The cast is unchecked: cls only fixes T, and a result of another type fails with
     * ClassCastException where the caller uses it, not here.
     */
    @SuppressWarnings("unchecked")
    public <T> T getResult(Class<T> cls) {
        return (T) result;
    }
}
