/*
 * Sets up in-app billing through IabHelper. init starts setup asynchronously and reports success
 * or failure to the init listener. On success it queries the inventory and consumes an owned
 * "jmgold_6" purchase. Query failures go to the async listener with code -1.
 */
package com.lorvero.babyname.sdk.googlepay;

import android.content.Context;

public class GooglePay {

	private static final String PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

	Context context;

	/**
	 * initListener may be null. asyncListener is used without a null check once setup succeeds, so
	 * it must be non-null then.
	 */
	public IabHelper init(final OnInitListener initListener, final OnAsyncListener asyncListener) {
		final IabHelper mHelper = new IabHelper(context, PUBLIC_KEY);
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					if ( initListener != null ) {
						initListener.onFinish(false);
					}
					return;
				}
				if ( initListener != null ) {
					initListener.onFinish(true);
				}
				try {
					mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
						@Override
						public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
							if ( result.isFailure() ) {
								asyncListener.onFinish(-1,"Result is failure.");
								return;
							}

							// Consume any owned "jmgold_6" purchase so it can be bought again
							final Purchase gasPurchase = inventory.getPurchase("jmgold_6");
							if (gasPurchase != null) {
								try {
									mHelper.consumeAsync(gasPurchase, new IabHelper.OnConsumeFinishedListener() {
										@Override
										public void onConsumeFinished(Purchase purchase, IabResult result) {
											result.isSuccess();
										}
									});
								} catch (IabHelper.IabAsyncInProgressException e) {
								}
							}
						}
					});
				} catch (Exception e) {
					// Exceptions thrown while starting the query are reported with code -1 and the
					// exception message.
					asyncListener.onFinish(-1,e.getMessage());
				}
			}
		});
		// The helper is returned before setup completes, so callers should wait for the init
		// listener before using it.
		return mHelper;
	}

	public interface OnInitListener {
		void onFinish(boolean isSuccess);
	}

	public interface OnAsyncListener {
		void onFinish(int resultCode, String resultString);
	}
}
