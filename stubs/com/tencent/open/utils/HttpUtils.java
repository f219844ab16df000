package com.tencent.open.utils;

/**
 * Stand-in for the QQ open SDK's HttpUtils (not part of this build): only the failures that its
 * request listeners (com.tencent.tauth.IRequestListener) are told of. The stand-in sends no
 * request.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }
}
