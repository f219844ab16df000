/*
 * Callback contract made entirely of overloads of one method a. Eight overloads each take a
 * different exception type and one takes the JSONObject result. Java picks the overload from the
 * argument's compile-time type, so a caller must hold the exception in its specific type to reach
 * the specific handler.
 */
package com.tencent.tauth;

import com.tencent.open.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface IRequestListener {
	void a(HttpUtils.NetworkUnavailableException e);

	void a(HttpUtils.HttpStatusException e);

	void a(IOException e);

	void a(Exception e);

	void a(MalformedURLException e);

	void a(JSONException e);

	void a(SocketTimeoutException e);

	void a(ConnectTimeoutException e);

	void a(JSONObject result);
}
