/*
 * Posts URL-encoded form parameters and returns the response body as text. Each call builds its
 * own client with 15-second connect and read timeouts and picks a proxy from the active network.
 * The finally block shuts the client's connection manager down, so no connection outlives the
 * call. Failures come back as a string rather than an exception, and PrepaidCard.queryTradeResults
 * detects them by failing to parse that string.
 */
package com.galtaria.bestpaygame.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class HttpPoster {
	public static String postForm(Context context, String url, List params) {
		String result = null;
		DefaultHttpClient httpClient = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			httpClient = new DefaultHttpClient(httpParams);
			HttpPost httpPost = new HttpPost(url);
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(
					params, "UTF-8");

			httpPost.setEntity(urlEncodedFormEntity);

			System.out.println(params);
			
			HttpResponse response;
			HttpEntity httpEntity;
			HttpHost proxy = null;
			
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// With no active network, networkInfo is null and the request goes direct.
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();

			// On mobile networks, route through the carrier's default proxy if one is set
			if (networkInfo != null && networkInfo.isAvailable()
					&& networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				if (proxyHost != null) {
					System.out.println("proxy:" + Proxy.getDefaultHost()
							+ "|" + Proxy.getDefaultPort() + "|"
							+ networkInfo.getType());
					proxy = new HttpHost(proxyHost, proxyPort);
				}
			}
			// Without a proxy, the client connects to the host named in url.
			if (proxy != null) {
				httpClient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
				response = httpClient.execute(proxy, httpPost);
			} else {
				response = httpClient.execute(httpPost);
			}

			httpEntity = response.getEntity();
			// The body is returned whatever the status code, and a non-200 body is also printed,
			// so callers must judge the content themselves.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(httpEntity);
			} else {
				result = EntityUtils.toString(httpEntity);
				System.out.println(result);
			}
		} catch (UnsupportedEncodingException e) {
			// These errors become "class|message" text: the exception's class, a bar, then its
			// message.
			result = e.getClass() + "|" + e.getMessage();
		} catch (ClientProtocolException e) {
			result = e.getClass() + "|" + e.getMessage();
		} catch (IOException e) {
			result = e.getClass() + "|" + e.getMessage();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		return result;
	}
}
