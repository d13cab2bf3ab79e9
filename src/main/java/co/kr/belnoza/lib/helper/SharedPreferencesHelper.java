/*
 * Wraps one private SharedPreferences file in a lazily built singleton. The first getInstance
 * opens the file named in PreferencesKey through NTApplication's context and keeps a single Editor
 * that every setter reuses. The getters read the file directly. Each setter writes one key and
 * commits at once.
 */
package co.kr.belnoza.lib.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import co.kr.belnoza.lib.NTApplication;
import co.kr.belnoza.lib.header.PreferencesKey;

public class SharedPreferencesHelper {

	private static SharedPreferencesHelper _instance = null;
	private static SharedPreferences _option= null;
	private static Editor _edit = null; 
	
	/**
	 * NTApplication.getContext() must already return a context on the first call; later calls
	 * return the stored instance without using it.
	 */
	public static SharedPreferencesHelper getInstance()
	{
		if(_instance == null)
		{
			_instance = new SharedPreferencesHelper();
			_option = NTApplication.getContext().getSharedPreferences(PreferencesKey.PREFERENCE_NAME, Context.MODE_PRIVATE);
			_edit = _option.edit();
			
			_instance.initSharedPreferencesData();
		}
		return _instance;
	}
	
	private void initSharedPreferencesData() {
		
		
		
	}
	/**
	 * SharedPreference 값 저장 
	 */
	public void setBooleanData(final String key, boolean bData)
	{
		_edit.putBoolean(key, bData);
		
		// commit writes synchronously on the calling thread, so each set blocks until the value is
		// stored.
		_edit.commit();
	}
	
	public void setIntegerData(final String key, int iData)
	{
		_edit.putInt(key, iData);
		
		_edit.commit();
	}
	
	public void setFloatData(final String key, float fData)
	{
		_edit.putFloat(key, fData);
		
		_edit.commit();
	}
	
	public void setLongData(final String key, long lData)
	{
		_edit.putLong(key, lData);
		
		_edit.commit();
	}
	
	public void setStringData(final String key, String sData)
	{
		_edit.putString(key, sData);
		
		_edit.commit();
	}
	
	/**
	 * SharedPreference 값 가져오기 
	 */
	public boolean getBooleanData(final String key, boolean bDefault)
	{
		// Returns the default when the key is absent; a key stored with another type makes the
		// platform getter throw ClassCastException.
		return _option.getBoolean(key, bDefault);
	}
	
	public int getIntegerData(final String key, int iDefault)
	{
		return _option.getInt(key, iDefault);
	}
	
	public float getFloatData(final String key, float fDefault)
	{
		return _option.getFloat(key, fDefault);
	}
	
	public long getLongData(final String key, long lDefault)
	{
		return _option.getLong(key, lDefault);
	}
	
	public String getStringData(final String key, String sDefault)
	{
		return _option.getString(key, sDefault);
	}
}
