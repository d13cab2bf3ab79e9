/*
 * Declares one callback that receives a success flag, network type and result code.
 */
package co.kr.belnoza.lib.net.http.listener;

public interface HttpAsyncTaskListener {
	public void NetworkEvent(boolean success, int network_type, int resultCode);
}
