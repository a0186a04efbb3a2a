/*
 * Fetches a URL with a plain HTTP GET and returns the whole response body as one string, keeping
 * the status code and reason phrase on the instance for later reads. Each call builds a fresh
 * client with the same connect and read timeout and shuts its connection manager down when done.
 * Failures come back as return values, not exceptions: both timeout kinds give the text
 * "Connection time out.", other errors give null, and every failure resets responseCode to 0.
 */
package com.valtedor.kettlebellmaster;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

public class ServiceCallMap {

	private HttpGet get;
	private HttpResponse response;
	private HttpClient client;
	/**
	 * Used for both the connect and the socket read timeout: 120 * 1000 ms = 120 000 ms, two
	 * minutes.
	 */
	private final int timeOutLimit = 120 * 1000;
	private int responseCode = 0;
	private int statusCode = 0;
	private String resMsg = null;

	public ServiceCallMap() {

	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getServiceResponse(String strUrl) throws IOException {
		String result = null;
		try {
			get = new HttpGet(strUrl);
			client = new DefaultHttpClient();
			HttpConnectionParams.setConnectionTimeout(client.getParams(),
					timeOutLimit);
			HttpConnectionParams.setSoTimeout(client.getParams(), timeOutLimit);
			StringBuffer sb = new StringBuffer("");
			String line = "";
			response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			// Status and reason are stored before the body is read, so they stay set if reading
			// the body fails; the catch blocks then reset only responseCode to 0, while statusCode
			// and resMsg keep this response's values.
			setResponseCode(response.getStatusLine().getStatusCode());
			setResMsg(response.getStatusLine().getReasonPhrase());
			setStatusCode(statusCode);
			System.out.println("statusCode" + statusCode);
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(),"UTF-8"));
			
			// readLine drops line terminators and the lines are appended with no separator, so a
			// multi-line body comes back as a single line.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();

		}catch(ClientProtocolException cpe){
			result = null;
			setResponseCode(0);
		}catch(ConnectTimeoutException cto){
			// StartActivity compares the result against exactly this text, ignoring case, to tell
			// a timeout from a body.
			result = "Connection time out.";
			setResponseCode(0);
		}catch(SocketTimeoutException ste){
			result = "Connection time out.";
			setResponseCode(0);
		}catch (IOException ioe) {
			result = null;
			setResponseCode(0);
		}catch (Exception e) {
			result = null;
			setResponseCode(0);
		}finally {
			// Runs on success and on every failure; releasing the connection manager frees the
			// connection this call opened.
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
		return result;

	}

	public String getResMsg() {
		return resMsg;
	}

	public void setResMsg(String resMsg) {
		this.resMsg = resMsg;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}
}
