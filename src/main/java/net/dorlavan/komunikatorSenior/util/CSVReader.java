/*
 * Keeps symbol word rows as comma-separated lines. The bundled words.csv holds fixed rows, and
 * words.txt in the app files dir holds user rows. readFile merges both into ResourcesStrings
 * marked by origin, saveSymbol appends one lowercased row, and deleteSymbol rewrites words.txt
 * from a loaded list, dropping one name. Each row is name, letter, syllable and word, in that
 * order.
 */
package net.dorlavan.komunikatorSenior.util;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.dorlavan.komunikatorSenior.ResourcesStrings;
import net.dorlavan.komunikatorSenior.Symbol;

public class CSVReader {

	/**
	 * Reads the bundled words.csv rows (fromAssets true), then the user rows in words.txt under
	 * the files dir (false). A line with fewer than four comma-separated fields is skipped.
	 */
	public List<ResourcesStrings> readFile(Activity activity) {
		BufferedReader br = null;
		InputStreamReader is = null;
		String line = "";
		
		List<ResourcesStrings> resourcesStrings = new ArrayList<ResourcesStrings>();

		try {
			is = new InputStreamReader(activity.getAssets().open("words.csv"));
			br = new BufferedReader(is);
			while ((line = br.readLine()) != null) {
				// split drops trailing empty fields, so "a,b,c," yields three fields and is
				// skipped; fields past the fourth are ignored.
				String[] rowData = line.split(",");
				if (rowData.length < 4)
					continue;
				resourcesStrings.add(new ResourcesStrings(rowData[0], rowData[1], rowData[2], rowData[3], true));
			}
			br.close();
			// If words.txt does not exist yet, opening it throws and only the asset rows are
			// returned; any other exception likewise ends reading with the rows gathered so far.
			String filePath = activity.getApplicationContext().getFilesDir().getPath() + "/words.txt";
			is = new InputStreamReader(new FileInputStream(filePath));
			br = new BufferedReader(is);
			while ((line = br.readLine()) != null) {
				String[] rowData = line.split(",");
				if (rowData.length < 4)
					continue;
				resourcesStrings.add(new ResourcesStrings(rowData[0], rowData[1], rowData[2], rowData[3], false));
			}
		} catch (Exception e) {
		} finally {
			if (br != null) {
				try {
					br.close();
					is.close();
				} catch (IOException e) {
					Log.e("ERROR", e.toString());
				}
			}
		}
		return resourcesStrings;
	}

	
	public void saveSymbol(Activity activity, Symbol symbol) {

		BufferedWriter bw = null;
		FileWriter fw = null;
		String data = symbol.getName() + "," + symbol.getLetter() + "," + symbol.getSyllable() + "," + symbol.getWord();
		try {
			String filePath = activity.getApplicationContext().getFilesDir().getPath() + "/words.txt";

			File file = new File(filePath);
	
			// if file doesnt exists, then create it
			if (!file.exists()) {
				file.createNewFile();
			}
	
			// Append mode keeps the earlier rows; the new row is lowercased, names included, and
			// ends with a line separator.
			fw = new FileWriter(file.getAbsoluteFile(), true);
			bw = new BufferedWriter(fw);
			bw.write(data.toLowerCase());
			bw.newLine();
		} catch (IOException e) {
		
			e.printStackTrace();
	
		} finally {
	
			try {
				if (bw != null)
					bw.close();
				if (fw != null)
					fw.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}	
		}
	}
	
	public void deleteSymbol(Activity activity, List<ResourcesStrings> resStrings, String resName) {

		BufferedWriter bw = null;
		FileWriter fw = null;
		try {
			String filePath = activity.getApplicationContext().getFilesDir().getPath() + "/words.txt";

			File file = new File(filePath);
	
			if (!file.exists()) {
				file.createNewFile();
			}
	
			// Truncates the file, which is then rebuilt entirely from resStrings, so user rows
			// missing from that list are lost.
			fw = new FileWriter(file.getAbsoluteFile(), false);
			bw = new BufferedWriter(fw);
			for (ResourcesStrings res : resStrings) {
				// Asset rows are never written back, since readFile adds them from words.csv
				// anyway; every row matching resName is dropped, duplicates included.
				if (!resName.equals(res.getName()) && !res.isFromAssets()) {
					String data = res.getName() + "," + res.getLetter() + "," + res.getSyllable() + "," + res.getFullString();
					bw.write(data.toLowerCase());
					bw.newLine();
				}
			}
		} catch (IOException e) {
		
			e.printStackTrace();
	
		} finally {
			try {
				if (bw != null)
						bw.close();
				if (fw != null)
					fw.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}	
		}
	}

}
