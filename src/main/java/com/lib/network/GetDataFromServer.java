/*
 * Runs HTTP requests off the main thread and hands each response body to an
 * AsyncTaskCompleteListener. Each request method copies its arguments into shared instance fields
 * and starts one of three inner AsyncTask classes. The task reads those fields when it runs, can
 * show a blocking progress dialog, calls HttpProcess in the background, and passes the result with
 * WebServiceNumber to the callback. Because the tasks read the fields late, one instance should
 * carry one request at a time.
 */
package com.lib.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.lib.las.AppConstant;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetDataFromServer {

	private AsyncTaskCompleteListener<String> callback;
	private Context context;
	private ArrayList<NameValuePair> nameValuePairs =null;
	private String webUrl=null, token=null;
	private boolean isLoadingNeeded;
	/**
	 * Returned with every result so one listener shared by several requests can tell them apart;
	 * the constructor always replaces the default of 1.
	 */
	private int WebServiceNumber=1;

	public GetDataFromServer(AsyncTaskCompleteListener<String> cb,int WebServiceNumber) {

		this.callback = cb;
		this.WebServiceNumber = WebServiceNumber;
	}
	
	
	/**
	 *	********* GetData using Token and URL **********	
	 */
	public void getJsonFromServerWithToken(Context context, String webUrl, String token, boolean isLoadingNeeded){
		  
		this.context=context;
		this.webUrl=webUrl;
		this.token =token;
		this.isLoadingNeeded = isLoadingNeeded;
		// The task takes no arguments; webUrl and token are read from the fields in
		// doInBackground.
		new GetDataWithTokenInAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);  
	}
	 
	/**
	 * GetData using URL and Post Method
	 */
	public void getJsonFromServerPost(Context context, String webUrl, String token, ArrayList<NameValuePair> nameValuePairs, boolean isLoadingNeeded){
		  
		this.context=context;
		this.nameValuePairs =nameValuePairs;
		this.webUrl=webUrl;
		this.token =token;
		this.isLoadingNeeded = isLoadingNeeded;
		new GetPostDataInAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);  
	}
	
	public void getJsonFromServer(Context context, String webUrl, ArrayList<NameValuePair> nameValuePairs, boolean isLoadingNeeded){
		  
		this.context=context;
		this.nameValuePairs =nameValuePairs;
		this.webUrl=webUrl;
		this.isLoadingNeeded = isLoadingNeeded;
		new GetDataInAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR); 

	}
	
	/**
	 * The given task reads the fields of the GetDataFromServer instance that created it, so it
	 * must come from this instance for the values set here to apply. Below HONEYCOMB it runs
	 * through plain execute().
	 */
	public void getJsonFromServer(Context context, String webUrl, ArrayList<NameValuePair> nameValuePairs, boolean isLoadingNeeded, GetDataInAsyncTaskClass getDataInAsyncTaskClass){
		  
		this.context=context;
		this.nameValuePairs =nameValuePairs;
		this.webUrl=webUrl;
		this.isLoadingNeeded = isLoadingNeeded;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
		      getDataInAsyncTaskClass.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);    
		} 
		else {
			getDataInAsyncTaskClass.execute();
		}

	}
	
	public class GetPostDataInAsyncTaskClass extends AsyncTask<String, Void, String> {
		
		private ProgressDialog Dialog;
		 
		@Override
		protected void onPreExecute() {   
			if(isLoadingNeeded){
				Dialog = new ProgressDialog(context);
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
		protected String doInBackground(String... urls) {
			// A task cancelled before starting returns null; onCancelled then runs instead of
			// onPostExecute, so the callback is not invoked.
			if (isCancelled()) {
				return null;
			}

			try {
				if(nameValuePairs!=null){
					return HttpProcess.postDataOnServerPOSTNToken(webUrl, token, nameValuePairs);
				}
				// With no form pairs nothing is sent and the callback gets null, unlike the "-1"
				// used for failures.
				return null;
			} catch (Exception e) {
				e.printStackTrace();
				return "-1";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Dialog exists only if isLoadingNeeded was true in onPreExecute; the catch keeps
				// a dismiss failure from skipping the callback.
				if(isLoadingNeeded)
					Dialog.dismiss(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onTaskComplete(result,WebServiceNumber);
		}
	}
	
	public class GetDataInAsyncTaskClass extends AsyncTask<String, Void, String> {
		
		private ProgressDialog Dialog;
		 
		@Override
		protected void onPreExecute() {   
			if(isLoadingNeeded){
				Dialog = new ProgressDialog(context);
				Dialog.setMessage(AppConstant.MSG_WAIT);
				Dialog.setCancelable(false);
				Dialog.show();
			}
		}

		/**
		 * onPostExecute does not run after cancellation, so the dialog is dismissed here instead.
		 */
		@Override
		protected void onCancelled() {
			try {
				if(Dialog!=null)
					Dialog.dismiss(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onCancelled();
		}
 
		@Override
		protected String doInBackground(String... urls) {
			if (isCancelled()) {
				return null;
			}

			try {
				if(nameValuePairs!=null){
					return HttpProcess.postDataOnServerPOST(webUrl, nameValuePairs);
				}
				else{
					// one retry on failure
					try {
						// HttpProcess.getData already turns protocol and I/O errors into "-1", so
						// the second call happens only for exceptions it lets through, such as an
						// IllegalArgumentException from a malformed URL; if the second call throws
						// too, the outer catch leads to "-1".
						return HttpProcess.getData(webUrl);
					} catch (Exception e) {
						return HttpProcess.getData(webUrl);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached only when an exception escapes from HttpProcess.
			return "-1";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(isLoadingNeeded)
					Dialog.dismiss(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onTaskComplete(result,WebServiceNumber);
		}
	}
	public class GetDataWithTokenInAsyncTaskClass extends AsyncTask<String, Void, String> {
		
		private ProgressDialog Dialog;
		
		@Override
		protected void onPreExecute() {   
			
			if(isLoadingNeeded){
				Dialog = new ProgressDialog(context);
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
		protected String doInBackground(String... urls) {
			if (isCancelled()) {
				return null;
			}

			try {
				// one retry on failure
				try {
					// Same rule as the GET retry above: getDataWithToken returns "-1" itself for
					// protocol and I/O errors, so only exceptions it lets through trigger the
					// second call.
					return HttpProcess.getDataWithToken(webUrl, token);
				} catch (Exception e) {
					return HttpProcess.getDataWithToken(webUrl, token);
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "-1";
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				if(isLoadingNeeded)
					Dialog.dismiss(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			callback.onTaskComplete(result,WebServiceNumber);
		}
	}

	
}
