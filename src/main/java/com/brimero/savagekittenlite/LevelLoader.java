package com.brimero.savagekittenlite;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class LevelLoader {

	public class Entry {

		int left = 0;
		int top = 0;
		int width = 0;
		int height = 0;

		/**
		 * An index outside 0 to 3 is ignored.
		 */
		public void setValue(int index, int value) {

			if (index == 0)
				left = value;
			if (index == 1)
				top = value;
			if (index == 2)
				width = value;
			if (index == 3)
				height = value;
		}
	}

	private ArrayList<Entry> entries = new ArrayList<Entry>();
	private int pending = 0;

	private int columnIndex = 0;

	private int errors = 0;

	/**
	 * Values start two characters after each line's first '='; lines without '=' add nothing. On
	 * an I/O error the trace is printed and entries read so far are kept.
	 */
	public void load(Context c, String fileName) {

		BufferedReader buffreader = null;
		String line;

		try {
			buffreader = new BufferedReader(new InputStreamReader(c.getAssets()
					.open(fileName), "UTF-8"));

			line = buffreader.readLine();

			while (line != null) {
				line = line + " "; // trailing space terminates the last value

				for (int i = 0; i < line.length(); i++) {

					if (line.charAt(i) == '=') {

						// Skips the '=' and one following character, e.g. "k = 1 2 3 4".
						i += 2;

						parseLine(i, line.length(), line);

						break;
					}

				}

				line = buffreader.readLine();
			}

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (buffreader != null) {
					buffreader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Space-separated integers fill entries four at a time as left, top, width, height.
	 * columnIndex persists across lines and loads, so an entry can span lines. A non-numeric token
	 * throws NumberFormatException, which load does not catch.
	 */
	private void parseLine(int position, int endline, String line) {

		int index0 = position;

		while (position < endline) {
			// check for the ending of the single entry
			if (line.charAt(position) == ' ') {

				if (columnIndex == 0) {
					entries.add(new Entry());
				}

				entries.get(entries.size() - 1).setValue(
						columnIndex,
						Integer.parseInt(line.substring(index0,
								position)));
				columnIndex++;
				// four values per entry
				if(columnIndex>3)columnIndex=0;
				index0 = position + 1;
			}

			position++;

		}
	}

	public int size() {

		return entries.size();
	}

	public Entry get(int index) {

		return entries.get(index);
	}

	public void clear() {

		// columnIndex is not reset here, so a partly filled entry carries over into the next load.
		entries.clear();
	}

}
