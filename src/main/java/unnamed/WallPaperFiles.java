/*
 * Writes wallpaper data to disk. saveWallPaperFile copies a stream into the download directory
 * under the given name with the extension taken from info.path, while a background thread writes a
 * text file of the wallpaper's fields beside it. saveImageBytes writes a byte array as a .png in
 * the default directory. saveWallPaperFile returns null when the output cannot be opened or the
 * copy fails; saveImageBytes returns null only when the output cannot be opened.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public final class WallPaperFiles {
	
	/**
	 * 保存主题壁纸，同时生成壁纸说明信息文件
	 * @param name 文件名
	 * @param in 需要保存的文件流
	 */
	public static String saveWallPaperFile(final String name, InputStream in, final WallpaperInfo info) {
		String path = info.path;
		String filePath = null;
		// Without a path or a stream nothing is written and null is returned.
		if (path != null && in != null) {
			String fileName = new File(path).getName();
			int dotIndex = fileName.lastIndexOf(".");
			// The extension keeps its dot; e.g. path a/b/pic.jpg with name x gives DOWNLOAD_DIR +
			// x.jpg, and a file name without a dot gives no extension.
			String suffix = dotIndex >= 0 ? fileName.substring(dotIndex, fileName.length()) : "";
			filePath = AppPaths.DOWNLOAD_DIR + name + suffix;
			final String imagePath = filePath;
			// The info file is written on its own thread, so it may finish before or after the
			// image copy, and its failures do not change the returned path.
			new Thread(new Runnable() {
				@Override
				public void run() {
					File file = new File(AppPaths.DOWNLOAD_DIR + name + ".txt");
					try {
						StringBuffer buffer = new StringBuffer();
						buffer.append("tag:" + info.tag + "\n");
						buffer.append("imageId:" + info.imageId + "\n");
						// Records the local image path rather than a download URL.
						buffer.append("imageUrl:" + imagePath + "\n");
						buffer.append("praiseTimes:" + info.count + "\n");
						buffer.append("praiseFlag:" + info.praised + "\n");
						buffer.append("author:" + info.author + "\n");
						buffer.append("description:" + info.content + "\n");
						buffer.append("imageName:" + info.wallpaperName + "\n");
						
						FileWriter writer = null;
						try {
							writer = new FileWriter(file);
							writer.write(buffer.toString());
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							if (writer != null) {
								writer.close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			
			File file = new File(filePath);
			try {
				// A failed create is ignored; opening the stream below is what decides failure.
				file.createNewFile();
			} catch (IOException e) {
				// unhandled
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			// The input stream is closed here, not by the caller.
			if (in != null) {
				try {
					byte[] buffer = new byte[1024];
					int length = -1;
					while((length = in.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A copy cut short is no wallpaper: its file is dropped below and null returned.
					filePath = null;
				}
			}
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (filePath == null) {
				file.delete();
			}
		}
		return filePath;
	}
	
	/**
	 * 将一个图片的字节流保存到本地
	 * @param name 文件名
	 * @param buffer 需要保存的图片字节
	 */
	public static String saveImageBytes(String name, byte[] buffer) {
		String filePath = AppPaths.DEFAULT_DIR + name + ".png";
		File file = new File(filePath);
		try {
			file.createNewFile();
		} catch (IOException e) {
			// unhandled
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		// Writes one byte per call, so a failed write loses only that byte and the path is still
		// returned.
		for (int i = 0; i < buffer.length; i++) {
			try {
				fos.write(buffer[i]);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return filePath;
	}
	
}
