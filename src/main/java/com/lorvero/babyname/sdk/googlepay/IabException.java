package com.lorvero.babyname.sdk.googlepay;

/**
 * Carries the IabResult so callers can read the response code, not just the message.
 */
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }
    
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // The message comes from r, so r must not be null; cause may be null.
        super(r.getMessage(), cause);
        mResult = r;
    }
    
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (and so the error code) that was the cause of this exception. */
    public IabResult getResult() { return mResult; }
}
