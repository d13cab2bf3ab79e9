/*
 * Constants for the network layer: a development and a real server base address, a mode flag,
 * integer codes for POST, GET and DELETE, a timeout value, a request type with a page name, and an
 * error code.
 */
package co.kr.belnoza.lib.header;

public interface NetworkHeader {

	public static final String SERVER_DEV_URL 	= "http://192.168.0.25:8080/Server_DeathGame/";
	public static final String SERVER_REAL_URL	= "";
	
	/**
	 * Only a compile-time constant, so its effect depends on the code that reads it.
	 */
	public static final boolean SERVER_MODE_REAL = false;
	
	/********************************** Method Setting *****************************************/
	public static final int HTTP_POST_METHOD = 1;
	public static final int HTTP_GET_METHOD = 2;
	public static final int HTTP_DELETE_METHOD = 3;
	public static final int HTTP_TIMEOUT = 10000;
	
	/********************************** Url List *****************************************/
	
	/********************************** Type 0 **********************************/
	public static final String NET_TYPE_0 = "0";
	public static final String URL_TYPE_0 = "dbconnection.jsp";
	
	
	/********************************** Etc *****************************************/
	public static final int NET_EXCEPTION_ERROR = 0;		// 네트워크 연결 실패
	
}
