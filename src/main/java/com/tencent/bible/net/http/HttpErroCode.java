/*
 * Converts an AsyncHttpResult failure description into the negative error codes reported outward.
 * toErrorCode picks a code from the description's code, passing HTTP statuses through
 * mapStatusCode and throwables through mapExceptionToCode.
 */
package com.tencent.bible.net.http;

public class HttpErroCode {

	/**
	 * 转换http返回结果的错误码为对外产出的error code
	 * 
	 * @see AsyncHttpResult.FailDescription
	 */
	public static int toErrorCode(AsyncHttpResult.FailDescription fd) {

		// Stays Integer.MIN_VALUE for any code not listed below.
		int errorCode = Integer.MIN_VALUE;

		switch (fd.code) {
		case 2:
			errorCode = -30004;
			break;
		case 3:
			// 服务器返回负数存在错误状态码冲突
			errorCode = (Integer) fd.detail;
			// -10900 passes through unchanged; other statuses are offset, so 404 becomes -30404.
			if (errorCode != -10900) {
				errorCode = mapStatusCode(errorCode);
			}
			break;
		case 4:
			errorCode = mapExceptionToCode((Throwable) fd.detail);
			break;
		case 5:
			errorCode = -30003;
			break;
		case 6:
			errorCode = -1;
			break;
		case 7:
			errorCode = -2;
			break;
		case 8:
			errorCode = -30005;
			break;
		default:
			break;
		}

		return errorCode;
	}

	public static int mapStatusCode(int statusCode) {

		// 服务器返回负数存在错误状态码冲突
		if (statusCode > -30000) {

			// Values at or below -30000 are returned as they are; anything above is mirrored below
			// it, so 500 gives -30500 and -5 gives -29995.
			statusCode = -30000 - statusCode;
		}
		return statusCode;
	}

	public static int mapExceptionToCode(Throwable t) {

		// Subclasses are tested before their superclasses because the first match wins; a
		// throwable matching none, including null, keeps -30023.
		int errorCode = -30023;

		if (t instanceof javax.net.ssl.SSLPeerUnverifiedException)
			errorCode = -30012;
		else if (t instanceof java.net.UnknownHostException)
			errorCode = -30014;
		else if (t instanceof java.lang.IllegalStateException)
			errorCode = -30017;
		else if (t instanceof java.net.ConnectException)
			errorCode = -30025;
		else if (t instanceof java.net.NoRouteToHostException)
			errorCode = -30026;
		else if (t instanceof java.net.HttpRetryException)
			errorCode = -30027;
		else if (t instanceof javax.net.ssl.SSLProtocolException)
			errorCode = -30029;
		else if (t instanceof java.security.cert.CertPathValidatorException)
			errorCode = -30028;
		else if (t instanceof java.net.SocketException)
			errorCode = -30018;
		else if (t instanceof java.net.SocketTimeoutException)
			errorCode = -30019;
		else if (t instanceof java.io.FileNotFoundException)
			errorCode = -30020;
		else if (t instanceof java.io.IOException)
			errorCode = -30022;
		else if (t instanceof java.lang.Exception)
			errorCode = -30023;
		else if (t instanceof java.lang.OutOfMemoryError)
			errorCode = -30024;

		return errorCode;
	}
}
