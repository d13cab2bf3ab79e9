/*
 * Names the private preferences file that SharedPreferencesHelper opens.
 */
package co.kr.belnoza.lib.header;

public interface PreferencesKey {
	
	public static final String PREFERENCE_NAME = "co.kr.belnoza.deathgame";

}
