package com.sn.core.managers;

/**
 * Options of the loading overlay that SNManager.openLoading(...) shows.
 */
public class SNProgressManager {

    public static class SNLoadingOption {

        private boolean cancelable;

        public SNLoadingOption() {
        }

        /**
         * true: the back key closes the loading overlay.
         */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public boolean isCancelable() {
            return cancelable;
        }
    }
}
