/*
 * Stand-in for the oms.GameEngine engine's file access: reads and writes one of the app's private
 * files (Context.openFileOutput / openFileInput). Open* returns false when the file can't be opened.
 */
package oms.GameEngine;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataAccess {
	private OutputStream out;
	private InputStream in;

	public boolean OpenOutFile(Context context, String name) {
		try {
			out = context.openFileOutput(name, Context.MODE_PRIVATE);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public boolean write(byte[] data) {
		try {
			out.write(data);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public void CloseOutputFile() {
		try {
			out.close();
		} catch (IOException e) {
		}
	}

	public boolean OpenInputFile(Context context, String name) {
		try {
			in = context.openFileInput(name);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Fills the buffer from the file, as far as the file goes; returns the bytes read. */
	public int read(byte[] buffer) {
		int total = 0;
		try {
			int n;
			while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) > 0)
				total += n;
		} catch (IOException e) {
		}
		return total;
	}

	public void CloseInputFile() {
		try {
			in.close();
		} catch (IOException e) {
		}
	}
}
