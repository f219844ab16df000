package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 web view SDK's IX5WebChromeClient (not part of this build): the callback
 * types of a chrome client.
 */
public interface IX5WebChromeClient {

    /**
     * Told when a full-screen custom view (a playing video) has been closed.
     */
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
