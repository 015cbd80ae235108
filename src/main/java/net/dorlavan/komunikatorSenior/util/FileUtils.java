package net.dorlavan.komunikatorSenior.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import net.dorlavan.komunikatorSenior.components.Activity;

/**
 * Utility methods for handling File system objects.
 */
public class FileUtils {

	/**
	 * Replaces p_dest's contents with p_src's, copied from position 0 over the source's full size.
	 */
	public static void copy(final File p_src, final File p_dest) throws IOException {
		if(!p_dest.exists()) p_dest.createNewFile();
		FileInputStream fis = new FileInputStream(p_src);
		FileOutputStream fos = new FileOutputStream(p_dest);
		FileChannel source = fis.getChannel();
		FileChannel dest = fos.getChannel();

		dest.transferFrom(source, 0, source.size());

		source.close();
		dest.close();
		fis.close();
		fos.close();
	}
	
	/**
	 * Returns the MediaStore DATA column from the first result row for the URI.
	 */
	public static String getRealPathFromURI(Uri contentUri, Activity context)
	{
		String [] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	
	/**
	 * Throws so the class cannot be instantiated, not even reflectively.
	 */
	private FileUtils() throws IllegalAccessException{
		throw new IllegalAccessException("Util class singleton");
	}

	  /**
	   * Finds source image, writes image data to destination file.
	   *
	   * @param contentResolver ContentResolver object. You can get current object simply
	   * by calling 'getContentResolver()'
	   * @param capturedPictureUri Source uri of image file.
	   * @param capturedPicFilePath Path of the source file, deleted afterwards.
	   * @param destinationPath Destination file name.
	   */
	  public static void writeImageData(
	    ContentResolver contentResolver,
	    Uri capturedPictureUri,
	    String capturedPicFilePath,
	    String destinationPath)
	  {
	    try
	    {
	      InputStream fileInputStream = contentResolver.openInputStream(capturedPictureUri);
	      // cloneFile closes the input stream and only logs its own errors.
	      cloneFile(fileInputStream, destinationPath);
	    }
	    catch(FileNotFoundException e)
	    {
	      e.printStackTrace();
	    }
	    // delete original capturedFile
	    File capturedFile = new File(capturedPicFilePath);
	    // Runs even when the source could not be opened, so the captured file is removed either
	    // way.
	    capturedFile.delete();

	  }
	  
	  /**
	   * Writes data from one (input) stream to output (new) stream.
	   *
	   * @param currentFileInputStream stream to read from, closed afterwards
	   * @param newPath path of the file to write to
	   */
	  public static void cloneFile(InputStream currentFileInputStream, String newPath)
	  {
	    // Errors are only logged, never thrown, so a partly written file can be left at newPath.
	    FileOutputStream newFileStream = null;
	    try {
	    	
	      newFileStream = new FileOutputStream(newPath);
	      byte[] bytesArray = new byte[1024];
	      int length;
	      // read returns -1 at end of stream, and the > 0 test also stops on a zero-length read.
	      while((length = currentFileInputStream.read(bytesArray)) > 0)
	      {
	          newFileStream.write(bytesArray, 0, length);
	      }

	      newFileStream.flush();
	    }
	    catch (Exception e) {
	      Log.e("Prog", "Exception while copying file " + currentFileInputStream + " to " + newPath, e);
	    }
	    finally
	    {
	      try
	      {
	        // Both streams are closed here whether or not the copy succeeded.
	        if(currentFileInputStream != null) {
	        	currentFileInputStream.close();
	        }
	        if (newFileStream != null) {
	          newFileStream.close();
	
	        }
	      }
	      catch (IOException e)
	      {
	        Log.e("Prog", "Exception occured while closing filestream ", e);
	      }
	    }
	  }
}
