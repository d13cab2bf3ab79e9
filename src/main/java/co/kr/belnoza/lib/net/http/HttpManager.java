/*
 * Singleton that runs one HttpAsyncTask at a time and queues request types that arrive while one
 * is still running. As the task's listener it receives NetworkEvent after each request finishes
 * and starts the oldest queued type.
 */
package co.kr.belnoza.lib.net.http;

import co.kr.belnoza.lib.net.http.listener.HttpAsyncTaskListener;

import java.util.ArrayList;

public class HttpManager implements HttpAsyncTaskListener {

	public static HttpManager instance = null;

	HttpAsyncTask asyncTask = null;
	ArrayList<String> netArray = null;

	public static HttpManager getInstance() {
		if(instance == null) {
			instance = new HttpManager();
		}

		return instance;
	}
	
	private void checkNetArray() {
		if(netArray == null) {
			netArray = new ArrayList<String>();
		}
	}

	private void requestAsync(String netType) {
		asyncTask = new HttpAsyncTask();
		asyncTask.setHttpAsyncTaskListener(this);
		asyncTask.networkExecute(netType);
	}

	public void request(String netType) {
		checkNetArray();

		// 이미 보내고 있는게 있으면 큐잉하고 아니면 바로 날린다.
		if( asyncTask != null && asyncTask.getStatus() != HttpAsyncTask.Status.FINISHED) {
			netArray.add(netType);
		} else {
			requestAsync(netType);
		}
	}
	
	public void stopAll() {
		checkNetArray();
		
		// Only pending requests are dropped; a task already running still completes and reports.
		if(netArray.size() > 0) {
			netArray.clear();
		}
	}

	@Override
	public void NetworkEvent(boolean netResult, int type, int error) {
		// netArray에 보낼게 있으면 보내라.
		if(netArray.size() > 0) {
			String netType = netArray.remove(0);
			requestAsync(netType);
		}
	}

}
