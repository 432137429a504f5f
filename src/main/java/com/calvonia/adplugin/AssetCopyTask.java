/*
 * Copies one bundled asset, opened through AdPlugIn.activity, to a file path when run; any failure
 * is printed and swallowed, so the caller gets no sign of success.
 */
package com.calvonia.adplugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class AssetCopyTask implements Runnable {
	final String filePath;

	final String assetName;

	AssetCopyTask(String path,String assetName)
	{
		this.filePath = path;
		this.assetName = assetName;
	}

	@Override
	public void run()
	{
		FileOutputStream fos;
		InputStream is;
		try
		{
			File outFile = new File(this.filePath);
			is = AdPlugIn.activity.getAssets().open(this.assetName);
			fos = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int length = -1;
			// read returns -1 at end of stream, and only the first length bytes of each read are
			// written, so a short final chunk adds no stale bytes from the buffer.
			while ((length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			fos.flush();
			is.close();
			fos.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
