/*
 * Runs one HTTP request off the UI thread. The first string parameter is parsed as a request type;
 * type 0 adds device information to the form parameters, and HttpController sends them. On HTTP
 * 200 the response body is saved to a file named after the type and read back. onPostExecute then
 * decides success and reports it, with the type and protocol result, to the listener, which must
 * be set before execution.
 */
package co.kr.belnoza.lib.net.http;

import android.os.AsyncTask;

import co.kr.belnoza.lib.NTApplication;
import co.kr.belnoza.lib.helper.DebugHelper;
import co.kr.belnoza.lib.helper.ToastHelper;
import co.kr.belnoza.lib.mgr.FileIOManager;
import co.kr.belnoza.lib.net.http.data.RequestDataGenerate;
import co.kr.belnoza.lib.net.http.listener.HttpAsyncTaskListener;

import java.net.HttpURLConnection;

public class HttpAsyncTask extends AsyncTask<String, Void, Void> {
	
	private HttpAsyncTaskListener listenerHttpAsyncTask = null;
	
	/**
	 * HTTP status from the connection; set to 1 when the background work throws.
	 */
	private int networkStatus = 0;
	/**
	 * 0 means success; any other value is an error code.
	 */
	private int protocolResult = 0;
	
	private boolean netResult = false;
	
	/**
	 * Static, so every instance shares it; each doInBackground overwrites it and onPostExecute
	 * reports whatever value it holds then.
	 */
	public static int netType = 0;
	
	public HttpAsyncTask() {
		
	}
	
	public void setHttpAsyncTaskListener(HttpAsyncTaskListener listener) {
		listenerHttpAsyncTask = listener;
	}
	
	public void networkExecute(String... params) {
		DebugHelper.CUR_FUNC();

		try {
			if(getStatus() == Status.RUNNING) {
				cancel(true);
			}
	    	// An AsyncTask instance runs only once; executing it again throws
	    	// IllegalStateException, which is caught here and only printed.
	    	execute(params);
	    } catch(Exception e) {
	    	e.printStackTrace();
	    }
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		DebugHelper.CUR_FUNC();

		ToastHelper.show(NTApplication.getContext(), "HttpAsyncTask onCancelled");
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		DebugHelper.CUR_FUNC();

		// Success needs both a 200 status and protocolResult 0; e.g. status 404 leaves netResult
		// false.
		if(HttpURLConnection.HTTP_OK == networkStatus && 0 == protocolResult) {
			netResult = true;
		}
		
		if(netResult) {
			ToastHelper.show(NTApplication.getContext(), "HttpAsyncTask onPostExecute Success");
		} else {
			ToastHelper.show(NTApplication.getContext(), "HttpAsyncTask onPostExecute Error");
		}
		// A null listener here would throw NullPointerException on the UI thread.
		listenerHttpAsyncTask.NetworkEvent(netResult, netType, protocolResult);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DebugHelper.CUR_FUNC();

		ToastHelper.show(NTApplication.getContext(), "HttpAsyncTask onPreExecute");
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		DebugHelper.CUR_FUNC();

		ToastHelper.show(NTApplication.getContext(), "HttpAsyncTask onProgressUpdate");
	}

	@Override
	protected Void doInBackground(String... params) {
		DebugHelper.CUR_FUNC();

		HttpController http = new HttpController();
		RequestDataGenerate requestParams = new RequestDataGenerate();
		
		try {
			// A non-numeric parameter such as "abc" throws NumberFormatException and lands in the
			// catch, which marks the request failed.
			netType = Integer.parseInt(params[0]);

			requestParams.commonHeader();
			switch(netType) {
			case 0 :
				requestParams.phoneInfo();
				break;

			default :
				break;
			}
			networkStatus = http.connect(netType, requestParams.getRequestParams());
			if(HttpURLConnection.HTTP_OK == networkStatus) {
				FileIOManager.getInstance().writeFile("netType_"+netType, http.readByteArray());
				FileIOManager.getInstance().readFile("netType_"+netType);
			}

		} catch(Exception e) {
			e.printStackTrace();
			networkStatus = 1;
			protocolResult = 1;	// 에러는 0이외의 임의값
		}
		
		return null;
	}

}
