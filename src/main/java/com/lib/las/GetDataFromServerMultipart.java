/*
 * Runs HTTP requests off the main thread with AsyncTask and hands the response string back through
 * AsyncTaskCompleteListener, tagged with the number given to the constructor. Each public entry
 * method stores its inputs in the shared outer fields, then starts one of three inner tasks that
 * read those fields in the background. An instance therefore carries one request's settings at a
 * time, and a new entry call overwrites what an unfinished task will read. A failure is reported
 * as the string "-1" in most paths. A progress dialog can be shown while a task runs.
 */
package com.lib.las;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.lib.network.AsyncTaskCompleteListener;
import com.lib.network.HttpProcess;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class GetDataFromServerMultipart {
	private AsyncTaskCompleteListener<String> callback;
	/**
	 * These fields are written by the entry methods and read later by the inner tasks on a worker
	 * thread. They act as the parameters of whichever task was started last.
	 */
	private ArrayList<NameValuePair> nameValuePairs=null;
	private String webUrl=null,token=null;
	private HttpEntity httpEntity=null;
	/**
	 * Passed back unchanged with every result so that one listener can tell which request
	 * finished.
	 */
	private int WebServiceNumber=1;
	private boolean isLoadingNeeded;

	private Context context;

	public GetDataFromServerMultipart(AsyncTaskCompleteListener<String> callback, int WebserviceNumber) {
		this.callback = callback;
		this.WebServiceNumber=WebserviceNumber;
	}

	/**
	 * Posts form pairs with a token through GetPostDataInAsyncTaskClass. httpEntity is not reset
	 * here, but that task never reads it.
	 */
	public void getJsonFromServerPost(Context context,String Url, String Token,ArrayList<NameValuePair> nameValueParis,boolean isLoadingNeeded) {
		this.context=context;
		this.nameValuePairs=nameValueParis;
		this.webUrl=Url;
		this.token=Token;
		this.isLoadingNeeded=isLoadingNeeded;
		new GetPostDataInAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Performs a token-authenticated GET. nameValuePairs and httpEntity are left as they were, and
	 * GetDataWithTokenInAsyncTaskClass ignores both.
	 */
	public void getJsonFromServerWithToken(Context context,String Url, String Token,boolean isLoadingNeeded) {
		this.context=context;
		this.webUrl=Url;
		this.token=Token;
		this.isLoadingNeeded=isLoadingNeeded;
		new GetDataWithTokenInAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Handles a raw entity or form POST when nameValuePairs or httpEntity is set, and otherwise
	 * falls back to a plain GET through HttpProcess.getData.
	 */
	public class GetDataInAsyncTaskClass extends AsyncTask<String, Void, String>{
		private ProgressDialog Dialog;

		@Override
		protected void onPreExecute() {
			// When enabled, the dialog cannot be cancelled, so it blocks the screen until
			// onPostExecute or onCancelled dismisses it.
			if (isLoadingNeeded) {
				Dialog= new ProgressDialog(context);
				Dialog.setMessage(AppConstant.MSG_WAIT);
				Dialog.setCancelable(false);
				Dialog.show();
			}

		}

		/**
		 * A cancelled task gets onCancelled instead of onPostExecute. The dialog is dismissed
		 * here, and the listener is never called.
		 */
		@Override
		protected void onCancelled() {
			try {
				if (Dialog!=null)
					Dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... params) {
			if (isCancelled())
				return null;
			// This is the sentinel returned on failure. It stays "-1" if any step of the POST
			// throws, because that exception is caught and ignored.
			String Responce_server="-1";
			try {
				if (nameValuePairs!=null || httpEntity!=null) {
					try {
						HttpParams httpParams = new BasicHttpParams();
						// The timeout is in milliseconds and covers only establishing the
						// connection.
						int timeoutConnection = 5000;
						HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection);
						HttpClient httpClient = new DefaultHttpClient(httpParams);
						BufferedReader reader = null;
						try {
						HttpPost httpPost = new HttpPost(webUrl);
						// A preset entity takes precedence over nameValuePairs. The entry method
						// that takes only pairs clears httpEntity to force the form-encoding
						// branch.
						if (httpEntity!=null) {
							httpPost.setEntity(httpEntity);
						} else {
							httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
						}
						HttpResponse response = httpClient.execute(httpPost);
						InputStream is = response.getEntity().getContent();
						reader = new BufferedReader(new InputStreamReader(is), 8000);
						String data = "";
						String line = null;
						// readLine drops line terminators, so the lines are joined with nothing
						// between them. A body of "a\nb" becomes "ab".
						while ((line = reader.readLine()) != null) {
							String ch = line;
							String chh = data;
							chh = chh.concat(ch);
							data = chh;
						}
						reader.close();
						Responce_server = data;
						} finally {
							try {
								if (reader != null) reader.close();
							} finally {
								httpClient.getConnectionManager().shutdown();
							}
						}
					} catch (Exception e) {
					}
				} else {
					try {
						// If the first attempt throws, a single retry follows. An exception from
						// the retry reaches the outer catch, and the result stays "-1".
						Responce_server= HttpProcess.getData(webUrl);
					} catch (Exception e) {
						Responce_server= HttpProcess.getData(webUrl);
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			return Responce_server;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (isLoadingNeeded) {
					Dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs on the main thread, so the listener can update UI directly.
			callback.onTaskComplete(result, WebServiceNumber);
		}
	}

	public class GetDataWithTokenInAsyncTaskClass extends AsyncTask<String, Void, String>{
		private ProgressDialog Dialog;

		@Override
		protected void onPreExecute() {
			if (isLoadingNeeded) {
				Dialog= new ProgressDialog(context);
				Dialog.setMessage(AppConstant.MSG_WAIT);
				Dialog.setCancelable(false);
				Dialog.show();
			}

		}

		/**
		 * Nothing is dismissed here, so after cancellation the listener is not called.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... params) {
			if (isCancelled())
				return null;
			String result=null;
			try {
				result=HttpProcess.getDataWithToken(webUrl, token);
			} catch (Exception e) {
				// one retry before giving up
				try {
					result=HttpProcess.getDataWithToken(webUrl, token);

				} catch (Exception e1) {
					e1.printStackTrace();
					// After both attempts fail, "-1" is returned instead of null, so the caller
					// sees the same failure marker as in the other tasks.
					return "-1";
				}
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (isLoadingNeeded) {
					Dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onTaskComplete(result, WebServiceNumber);
		}
	}


	public class GetPostDataInAsyncTaskClass extends AsyncTask<String, Void, String>{
		private ProgressDialog Dialog;

		@Override
		protected void onPreExecute() {
			if (isLoadingNeeded) {
				Dialog= new ProgressDialog(context);
				Dialog.setMessage(AppConstant.MSG_WAIT);
				Dialog.setCancelable(false);
				Dialog.show();
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... params) {
			if (isCancelled())
				return null;
			String result=null;
			try {
				// When nameValuePairs is null, no request is made and the listener receives null,
				// not "-1".
				if (nameValuePairs!=null) {
					result=HttpProcess.postDataOnServerPOSTNToken(webUrl, token, nameValuePairs);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				return "-1";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if (isLoadingNeeded) {
					Dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onTaskComplete(result, WebServiceNumber);
		}
	}


	public void getJsonFromServer(Context context,String Url,ArrayList<NameValuePair> nameValuePairs,boolean isLoadingNeeded) {
		this.context=context;
		// httpEntity is cleared so that a leftover entity from an earlier call cannot replace
		// these form pairs.
		this.httpEntity=null;
		this.nameValuePairs=nameValuePairs;
		this.webUrl=Url;
		this.isLoadingNeeded=isLoadingNeeded;
		new GetDataInAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}


	/**
	 * The caller supplies the task instance. An AsyncTask can run only once, so a fresh instance
	 * is needed for each call.
	 */
	public void getJsonFromServer(Context context,String Url,HttpEntity httpEntity,ArrayList<NameValuePair> nameValuePairs,boolean isLoadingNeeded,GetDataInAsyncTaskClass GTD) {
		this.context=context;
		this.httpEntity=httpEntity;
		this.nameValuePairs=nameValuePairs;
		this.webUrl=Url;
		this.isLoadingNeeded=isLoadingNeeded;
		// executeOnExecutor exists from API level 11. Older devices fall back to execute.
		if (Build.VERSION.SDK_INT >= 11) {
			GTD.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			GTD.execute();
		}
	}


}
