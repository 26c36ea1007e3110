/*
 * Copies the local file at info.imageUrl into the gallery directory as imageId.png, then writes
 * imageId.txt beside it with the wallpaper's fields as key:value lines. It returns early only when
 * the output file cannot be opened. Other I/O errors are printed and passed over, so the text file
 * is written even when the copy failed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 将主题壁纸缓存到本地
 */
public final class WallPaperSaveTask implements Runnable {
	final WallpaperInfo info;

	public WallPaperSaveTask(WallpaperInfo info) {
		this.info = info;
	}

	/** 保存主题壁纸到本地，同时生成壁纸说明信息文件 */
	public final void run() {
		String result = AppPaths.GALLERY_DIR + this.info.imageId + ".png";
		File file = new File(result);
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
			return;
		}
		
		try {
			// imageUrl is opened as a file path here, so it must name a local file rather than a
			// remote address.
			FileInputStream in = new FileInputStream(new File(this.info.imageUrl));
			byte[] buffer = new byte[10240];
			int length = -1;
			while ((length = in.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		File txtFile = new File(AppPaths.GALLERY_DIR + this.info.imageId + ".txt");
		try {
			StringBuffer buffer = new StringBuffer();
			buffer.append("tag:" + this.info.tag + "\n");
			buffer.append("imageId:" + this.info.imageId + "\n");
			// Records the saved gallery path rather than the source location.
			buffer.append("imageUrl:" + result + "\n");
			buffer.append("praiseTimes:" + this.info.count + "\n");
			buffer.append("praiseFlag:" + this.info.praised + "\n");
			buffer.append("author:" + this.info.author + "\n");
			buffer.append("description:" + this.info.content + "\n");
			buffer.append("imageName:" + this.info.wallpaperName + "\n");
			
			FileWriter writer = null;
			try {
				writer = new FileWriter(txtFile);
				writer.write(buffer.toString());
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
