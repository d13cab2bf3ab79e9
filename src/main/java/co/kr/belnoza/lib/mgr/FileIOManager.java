/*
 * Saves and loads PNG images and raw byte files under a base folder. That folder is on external
 * storage when it is mounted and in the app's internal files directory otherwise. The base, Image
 * and Data folder paths are built into fields when the object is constructed, and each read or
 * write checks the mount state again to pick between the two sets of fields. Writes first create
 * the folder chain with initFolder, parent before child; reads only build the path and open it.
 * Images are stored as name.png in Image and byte data as name.txt in Data.
 */
package co.kr.belnoza.lib.mgr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import co.kr.belnoza.lib.NTApplication;
import co.kr.belnoza.lib.helper.DebugHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 간단한 파일 R/W를 지원한다
 */
public class FileIOManager {

	// new file save
	private final String SDCARD_PACKAGE_PATH = "/Android/data/co.kr.belnoza.sexstamina";
	/**
	 * Built from getSDCardPath() when the instance is created. If storage was not mounted at that
	 * moment, this path and the two below sit under the internal files directory plus the package
	 * suffix.
	 */
	private final String SDCARD_BELNOZA_PATH = getSDCardPath() + SDCARD_PACKAGE_PATH;
	private final String SDCARD_IMAGE_PATH = SDCARD_BELNOZA_PATH + "/Image";
	private final String SDCARD_FILE_PATH = SDCARD_BELNOZA_PATH + "/Data";
	
	/**
	 * This is the set used when storage is not mounted at call time. It is fixed at construction,
	 * so it points at the internal files directory only if storage was also unmounted then.
	 */
	private final String BELNOZA_PATH = getSDCardPath();
	private final String IMAGE_PATH = BELNOZA_PATH + "/Image";
	private final String FILE_PATH = BELNOZA_PATH + "/Data";
		
	private static FileIOManager instance = null;
	
	/**
	 * Only logs the cache, files and chosen root directories. getInstance shares one instance, but
	 * the public constructor allows more.
	 */
	public FileIOManager() {
		
		DebugHelper.v("Cache : " + NTApplication.getContext().getCacheDir().getAbsolutePath());
		DebugHelper.v("Local : " + NTApplication.getContext().getFilesDir().getAbsolutePath());
		DebugHelper.v("getSDCardPath : " + getSDCardPath());
	}
	
	public static FileIOManager getInstance() {
		
		if( instance == null ) {
			instance = new FileIOManager();
		}
		return instance;
	}
	
	/*
	 * 
	 * image save
	 * 
	 */
	public boolean isExistImage(String fileName) {

		boolean result = false;
		File file = new File(getImagePath(fileName));
		if (file != null) {
			result = isFileExist(file);
		}

		return result;
	}
	
	/**
	 * Creates the folders, then writes the bitmap as PNG at quality 100. Any exception, such as
	 * one from a null bitmap or a missing folder, is logged and returns false. The
	 * try-with-resources block closes the stream.
	 */
	public boolean writeFileImage(String fileName, Bitmap bitmap)
	{ 
		initFolder();
		try (FileOutputStream fos = new FileOutputStream(getImagePath(fileName))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			fos.flush(); 

		} catch (Exception e) { 
			DebugHelper.v("writeFileImage : ", e.toString());
			return false;
		}
		
		return true;  
	} 
  
	/**
	 * Returns null when the file is missing or an exception occurs. Otherwise it returns
	 * BitmapFactory.decodeFile's result, which can itself be null for data that won't decode.
	 */
	public Bitmap readFileImage(String fileName)
	{ 
		Bitmap bitmap = null;
		try { 
			String filename = getImagePath(fileName);
			File file = new File(filename);
			
			if (!isFileExist(file)) { 
				DebugHelper.v("getFileImage Empty : " + filename);
				// Image 파일이 없습니다.
				return null;
			}
			
			DebugHelper.v("getFileImage Success : " + filename);
			bitmap = BitmapFactory.decodeFile(filename);

		} catch (Exception e){
			DebugHelper.v("getFileImage Error : ", e.toString());
			return null;
		}
		return bitmap;
	} 
	
	/*
	 *	
	 *  File save 
	 */
	public boolean writeFile(String fileName, byte[] data) {

		// Creates the folders and an empty file if none exists, then overwrites the file with
		// data. Returns true only when the file exists before writing and the write completes
		// without an IOException.
		initFolder();
		
		boolean result = false;
		String filePath = getFilePath(fileName);
		
		File dir = makeDirectory(getFileFolderPath());
		File file = makeFile(dir, filePath);
		try {
			if (isFileExist(file)) {
				try (FileOutputStream fos = new FileOutputStream(file)) {
					fos.write(data);
					fos.flush();
				}
				
				result = true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Reads the file into a buffer sized from File.length(). A missing file makes the stream
	 * constructor throw; the exception is printed and null is returned. The log line decodes the
	 * bytes with the platform charset.
	 */
	public byte[] readFile(String fileName) {
		
		byte[] buffer = null;
		
		String filename = getFilePath(fileName); 
		File file = new File(filename); 

		try (FileInputStream fis = new FileInputStream(file)) {
			int dataSize = (int)file.length();
			buffer = new byte[dataSize];
			fis.read(buffer);
		} catch(Exception e) { 
			e.printStackTrace();
		} 
				
		DebugHelper.v("readFile : [" + (buffer == null ? "" : new String(buffer)) + "]");
		return buffer; 
	}
	
	/*
	 * 
	 * Check SD card mounted
	 * 
	 */
	private boolean isSDCardMountedOn() {
		
		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	
	/*
	 * 
	 * make folder/file for save
	 * 
	 */
	private void initFolder() {
		
		// mkdir creates one level only, so the base folder must be made before Image and Data. If
		// the base's parent does not exist, all three calls fail without an exception, and only
		// the log records it.
		makeDirectory(getBelnozaFolderPath());
		makeDirectory(getImageFolderPath());
		makeDirectory(getFileFolderPath());
	}
	
	private File makeDirectory(String dirPath) {

		// The File is returned whether or not creation succeeded; an existing directory is left as
		// it is.
		File dir = new File(dirPath);

		if (!dir.exists()) {
			boolean result = dir.mkdir();
			DebugHelper.v("=== makeDirecotry : " + dirPath + " / " + result);
		}

		return dir;

	}

	private File makeFile(File dir, String fileName) {

		// fileName is a full path here. dir is only checked to be a directory; if it is not, null
		// is returned and writeFile reports false.
		File wfile = null;

		boolean isSuccess = false;
		
		if (dir.isDirectory()) {
			wfile = new File(fileName);
			if (wfile != null && !wfile.exists()) {

				try {
					isSuccess = wfile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					DebugHelper.v("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u0449\ufffd\ufffd : " + isSuccess);
				}
			}
		}

		return wfile;

	}
	
	/*
	 * 
	 * check file exist
	 * 
	 */
	private boolean isFileExist(File file) {

		boolean result = false;

		if (file != null && file.exists()) {
			result = true;
		}
		return result;
	}
	
	/*
	 * 
	 * Path
	 * 
	 */
	private String getSDCardPath() {
		
		// Picks the external storage root while it is mounted, otherwise the internal files
		// directory. The state is read fresh on each call.
		if (isSDCardMountedOn()) {

			File path = Environment.getExternalStorageDirectory();
			
			return path.getAbsolutePath();
			
		} else {
			
			return NTApplication.getContext().getFilesDir().getAbsolutePath();
		}
	}
	
	private String getBelnozaFolderPath() {

		String path = "";

		if (isSDCardMountedOn()) {

			path = SDCARD_BELNOZA_PATH;
		} else {
			path = BELNOZA_PATH;
		}

		return path;
	}
	
	private String getImageFolderPath() {

		String path = "";

		if (isSDCardMountedOn()) {

			path = SDCARD_IMAGE_PATH;
		} else {
			path = IMAGE_PATH;
		}

		return path;
	}
	
	private String getFileFolderPath() {

		String path = "";
		
		if (isSDCardMountedOn()) {
			
			path = SDCARD_FILE_PATH;
		} else {
			path = FILE_PATH;
		}
		
		return path;
	}
	
	private String getImagePath(String fileName) {

		DebugHelper.v(getImageFolderPath() + fileName + ".png");
		// Adds "/" and ".png" to the Image folder chosen by the current mount state, so name "a"
		// becomes <folder>/a.png.
		return getImageFolderPath() + "/" + fileName + ".png";
	}
	
	private String getFilePath(String fileName) {

		DebugHelper.v(getFileFolderPath() + fileName + ".dat");
		// Builds <folder>/name.txt in the Data folder chosen by the current mount state.
		return getFileFolderPath() + "/" + fileName + ".txt";
	}
}
