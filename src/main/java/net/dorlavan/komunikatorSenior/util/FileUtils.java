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

		try {
			dest.transferFrom(source, 0, source.size());
		} finally {
			source.close();
			dest.close();
			fis.close();
			fos.close();
		}
	}
	
	/**
	 * Returns the MediaStore DATA column from the first result row for the URI, or null when the
	 * query has no rows.
	 */
	public static String getRealPathFromURI(Uri contentUri, Activity context)
	{
		String [] proj = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (!cursor.moveToFirst()) {
			return null;
		}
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
	   * @param capturedPicFilePath Path of the source file, deleted once it is copied.
	   * @param destinationPath Destination file name.
	   */
	  public static void writeImageData(
	    ContentResolver contentResolver,
	    Uri capturedPictureUri,
	    String capturedPicFilePath,
	    String destinationPath)
	  {
	    boolean copied = false;
	    try
	    {
	      InputStream fileInputStream = contentResolver.openInputStream(capturedPictureUri);
	      // cloneFile closes the input stream and tells whether the copy is whole.
	      copied = cloneFile(fileInputStream, destinationPath);
	    }
	    catch(FileNotFoundException e)
	    {
	      e.printStackTrace();
	    }
	    // delete original capturedFile
	    File capturedFile = new File(capturedPicFilePath);
	    // Only once it is copied; otherwise the captured picture is all there is.
	    if (copied)
	    {
	      capturedFile.delete();
	    }

	  }
	  
	  /**
	   * Writes data from one (input) stream to output (new) stream.
	   *
	   * @param currentFileInputStream stream to read from, closed afterwards
	   * @param newPath path of the file to write to
	   * @return true when the whole stream was written; on an error the partial file is deleted
	   */
	  public static boolean cloneFile(InputStream currentFileInputStream, String newPath)
	  {
	    // Errors are logged, not thrown: the result tells the caller.
	    boolean result = false;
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
	      result = true;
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
	      if (!result && newFileStream != null) {
	        new File(newPath).delete();
	      }
	    }
	    return result;
	  }
}
