/*
 * Decodes a downscaled bitmap from a file or content URI in two passes. The first pass reads only
 * the image bounds, and the second decodes pixels with a power-of-two sample size chosen by
 * comparing the longer side with THUMBNAIL_SIZE.
 */
package net.dorlavan.komunikatorSenior.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	public static final int THUMBNAIL_SIZE = 256; //px
	
	public static Bitmap getThumbnail(final File p_file, final ContentResolver p_contentResolver) throws FileNotFoundException, IOException {
		return getThumbnail(Uri.fromFile(p_file), p_contentResolver);
	}
	
	public static Bitmap getThumbnail(final Uri p_uri, final ContentResolver p_contentResolver) throws FileNotFoundException, IOException {
		
		InputStream input = p_contentResolver.openInputStream(p_uri);

		//Decode image size
		BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
		onlyBoundsOptions.inJustDecodeBounds = true;
		onlyBoundsOptions.inDither=true;//optional
		onlyBoundsOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;//optional
		// A bounds-only decode fills outWidth and outHeight without allocating pixels, but it
		// consumes the stream, so a second stream is opened for the real decode.
		BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
		input.close();

		// A width or height of -1 means the stream could not be decoded as an image.
		if ((onlyBoundsOptions.outWidth == -1) || (onlyBoundsOptions.outHeight == -1))
			return null;

		int originalSize = (onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth) ? onlyBoundsOptions.outHeight : onlyBoundsOptions.outWidth;

		// This uses integer division on the longer side: a 1000 px image gives 1000/256 = 3, so
		// ratio is 3.0, while 256 px or less gives 1.0.
		double ratio = (originalSize > THUMBNAIL_SIZE) ? (originalSize / THUMBNAIL_SIZE) : 1.0;
		
		// calculate thumbnail image areas
		Rect imgRect = null;
		if( onlyBoundsOptions.outHeight > onlyBoundsOptions.outWidth ) {
			int padd = (int)(0.5 * ( THUMBNAIL_SIZE - onlyBoundsOptions.outHeight));
			imgRect = new Rect(0, padd, 0, padd);
		} else {
			int padd = (int)(0.5 * ( THUMBNAIL_SIZE - onlyBoundsOptions.outWidth));
			imgRect = new Rect(padd, 0, padd, 0);
		}
		
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = getPowerOfTwoForSampleRatio(ratio);
		bitmapOptions.inDither=true;//optional
		bitmapOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;//optional
		input = p_contentResolver.openInputStream(p_uri);
		Bitmap bitmap = BitmapFactory.decodeStream(input, imgRect,bitmapOptions);
		input.close();
		return bitmap;
		
	}
	
	/**
	 * Floors the ratio and keeps its highest one bit, so 3.0 becomes 2 and 7.9 becomes 4; a zero
	 * result is mapped to 1 so inSampleSize is never 0.
	 */
	private static int getPowerOfTwoForSampleRatio(final double p_ratio){
		int k = Integer.highestOneBit((int)Math.floor(p_ratio));
		if(k==0) return 1;
		else return k;
	}

}
