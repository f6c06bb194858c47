/*
 * Blocking HTTP helpers that return a response body as one string, with "-1" as the usual failure
 * marker. GETs go through HttpURLConnection in doit, which repeats while the body is blank, or
 * through a fresh Apache DefaultHttpClient in getData and getDataWithToken. Form POSTs use
 * DefaultHttpClient with a 5 second connection timeout. The first POST attempt falls back on any
 * exception to postDataOnServerPOST_2, which tries once more and only then yields "-1". Line-based
 * readers join lines without their terminators.
 */
package com.lib.network;

import android.util.Log;

import com.lib.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpProcess {
	
	/**
	 * Despite the name this performs a GET; the 2 allows up to three requests in all while the
	 * body comes back blank.
	 */
	public static String postDataOnServer(String url) throws IOException {
		return doit(url, 2);
	}

	/**
	 * retry counts the extra attempts left. A failure to open or connect returns "-1" at once with
	 * no retry; an exception while reading is caught by the outer handler, leaving result at "-1".
	 * For retry 2: body "  " leads to doit(URL, 1), body "" leads to doit(URL, 0), whose result is
	 * returned even if blank.
	 */
	private static String doit(String URL, int retry) throws IOException {
		String result = "-1";
		URL url = null;

		try {
			HttpURLConnection urlConnection = null;

			try {
				url = new URL(URL);
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(false);
				urlConnection.connect();
			} catch (IOException e) {
				Log.e("IOException : ", e.toString());
				return "-1";
			}

			BufferedReader br = null;
			String result1 = "";

			StringBuffer sb = new StringBuffer();
			try {
				br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

				int n;
				char[] ch = new char[1000];
				// Reads in 1000-char chunks until end of stream; the finally block closes the
				// reader and disconnects whether or not reading succeeds.
				while ((n = br.read(ch)) > 0) {
					sb.append(new String(ch, 0, n));
				}
			} finally {
				if (br != null) {
					br.close();
				}
				urlConnection.disconnect();
			}

			result1 = sb.toString();
			result = result1;
			// retry while the response is empty
			if (retry > 0 && (result1 == null || result1.trim().equals(""))) {
				result = doit(URL, retry - 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Sends data as the raw POST body and returns the response lines concatenated; any exception,
	 * including a null data array, yields "" rather than "-1".
	 */
	public static String postDataOnServer(String URL, byte[] data) {
		URL url = null;
		String result = "";
		try {
			HttpURLConnection urlConnection = null;
			url = new URL(URL);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setRequestMethod("POST");
			urlConnection.setDoOutput(true);
			urlConnection.setDoInput(true);
			urlConnection.connect();

			OutputStream out = urlConnection.getOutputStream();
			try {
				out.write(data, 0, data.length);
				out.flush();
			} finally {
				out.close();
			}

			BufferedReader br = new BufferedReader(new InputStreamReader(
					urlConnection.getInputStream()), 8000);
			String s = "";
			String line = "";
			try {
				// readLine strips line breaks, so a multi-line body comes back as a single line.
				while (null != (line = br.readLine())) {
					s = s.concat(line);
				}
			} finally {
				br.close();
			}

			return s;
		} catch (Exception e) {
			return result;
		}
	}


	public static String postDataOnServerPOST(String URL, List<NameValuePair> nameValuePairs) {

		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			// This limits only connecting; no socket read timeout is set here.
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);  
			HttpPost httppost = new HttpPost(URL);
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			HttpResponse response = httpclient.execute(httppost);  
			BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()), 8000);
			String s = ""; 
			String line = ""; 
			 while (null != (line = br.readLine())) {
				 s = s.concat(line);
			 }
			 br.close();
			 return s;
		} catch (Exception e) {
			// Any failure, including a non-network one, triggers one more request through
			// postDataOnServerPOST_2 without an Authorization header.
			return postDataOnServerPOST_2(URL, nameValuePairs);
		}  
	}
	

	
	public static String postDataOnServerPOSTNToken(String URL,String AuthToken, List<NameValuePair> nameValuePairs) {
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);  
			HttpPost httppost = new HttpPost(URL);  
			// The token is sent as the whole header value, with no scheme prefix added.
			httppost.setHeader("Authorization", AuthToken);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			HttpResponse response = httpclient.execute(httppost);  
			BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()), 8000);
			String s = "";  
			String line = "";  
			while (null != (line = br.readLine())) {
				s = s.concat(line);
			}
			br.close();
			return s;
		} catch (Exception e) {
			// The second attempt goes through postDataOnServerPOST_2 with the same Authorization
			// header.
			return postDataOnServerPOST_2(URL, AuthToken, nameValuePairs);
		}  
	} 

	/**
	 * Builds a trust manager that forwards every check to the first trust manager of the platform
	 * default factory, then makes a TLS context using it the default SSL socket factory for
	 * HttpsURLConnection. That default applies to HTTPS connections opened afterward anywhere in
	 * the process, such as those in doit or the byte[] overload; errors are only printed.
	 */
	private static void trustedCertificate() {
	    try {
	        // install a trust manager delegating to the platform default
	        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
	        tmf.init((KeyStore) null);

	        // The cast assumes the first trust manager from the default factory is an
	        // X509TrustManager.
	        final X509TrustManager origTrustmanager = (X509TrustManager)tmf.getTrustManagers()[0];
	        final X509TrustManager tm = new X509TrustManager() {

	            public X509Certificate[] getAcceptedIssuers() {
	                return origTrustmanager.getAcceptedIssuers();
	            }

	            public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException
	            {
	                origTrustmanager.checkClientTrusted(certs, authType);
	            }

	            public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException
	            {
	                origTrustmanager.checkServerTrusted(certs, authType);
	            }
	        };

	        SSLContext sslContext = SSLContext.getInstance( "TLS" );
	        sslContext.init(null, new TrustManager[] {tm}, null);
	        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
	
	/**
	 * Passes a null token, so no Authorization header is sent.
	 */
	public static String postDataOnServerPOST_2(String URL, List<NameValuePair> nameValuePairs) {
		return postDataOnServerPOST_2(URL, null, nameValuePairs);
	}

	/**
	 * A non-null AuthToken is sent as the Authorization header.
	 */
	public static String postDataOnServerPOST_2(String URL, String AuthToken, List<NameValuePair> nameValuePairs) {
		// Final attempt for both POST helpers: any exception is logged and becomes "-1", with no
		// further retry.
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 5 * 1000);
			HttpClient httpclient = new DefaultHttpClient(httpParams);
			
			HttpPost httppost = new HttpPost(URL);
			if (AuthToken != null)
				httppost.setHeader("Authorization", AuthToken);
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			HttpResponse response = httpclient.execute(httppost);  
			
			BufferedReader br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()), 8000);
			String s = "";  
			String line = "";  
			while (null != (line = br.readLine())) {
				s = s.concat(line);
			}
			br.close();
			return s;
		} catch (Exception e) {
			Logger.logger("onResultJSONCatItemDetail :  http............ 0.1.4 second ex "+e.getMessage());
			return "-1";
		}  
	}
	

	/**
	 * Sends a GET with fixed Authorization and Content-Type header values. URI.create runs before
	 * the try, so a malformed URL throws IllegalArgumentException to the caller instead of
	 * returning "-1"; only ClientProtocolException and IOException are mapped to "-1".
	 */
	public static String getData(String url) { 
		HttpClient httpCLient = new DefaultHttpClient();
		URI uri = URI.create(url);
		HttpGet get = new HttpGet(uri);
		get.addHeader("Authorization","plain/text");
		get.addHeader("Content-Type", "application/json");
		
		String data  = null; 
		try {

			HttpResponse response = httpCLient.execute(get);
			InputStream inputStream = response.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
			}

			data = stringBuilder.toString(); 
		} catch (ClientProtocolException cpe) {
			System.out.println("Exception generates caz of httpResponse :"+ cpe);
			cpe.printStackTrace();
			return "-1";
		} catch (IOException ioe) {
			System.out.println("Second exception generates caz of httpResponse :"+ ioe);
			ioe.printStackTrace();
			return "-1";
		} finally {
			// Each call builds its own client; its connection manager is shut down here after the
			// body has been read into the builder, whether or not the request succeeded.
			httpCLient.getConnectionManager().shutdown();
		}
		return data;
	}
	
	/**
	 * Same flow and error mapping as getData, including the IllegalArgumentException for a
	 * malformed URL, but the Authorization header carries the given token.
	 */
	public static String getDataWithToken(String url, String token) { 
		HttpClient httpCLient = new DefaultHttpClient();
		URI uri = URI.create(url);
		HttpGet get = new HttpGet(uri);
		get.addHeader("Authorization",token);
		get.addHeader("Content-Type", "application/json");
		
		String data  = null; 
		try {

			HttpResponse response = httpCLient.execute(get);
			InputStream inputStream = response.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

			BufferedReader bufferedReader = new BufferedReader(inputStreamReader); 
			StringBuilder stringBuilder = new StringBuilder();

			String bufferedStrChunk = null;

			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
			}

			data = stringBuilder.toString(); 
		} catch (ClientProtocolException cpe) {
			System.out.println("Exception generates caz of httpResponse :"+ cpe);
			cpe.printStackTrace();
			return "-1";
		} catch (IOException ioe) {
			System.out.println("Second exception generates caz of httpResponse :"+ ioe);
			ioe.printStackTrace();
			return "-1";
		} finally {
			httpCLient.getConnectionManager().shutdown();
		}
		return data;
	} 
	
	

}
