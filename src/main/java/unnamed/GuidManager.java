/*
 * Keeps one random identifier per install in a ".guid" file in the app's files directory. getGuid
 * returns the file's contents when the file exists and is non-empty. Otherwise it generates a new
 * 32-character hex UUID string, writes it and returns it. If the write fails, the error is logged
 * and the new value is still returned, so a later call may produce a different id. hasGuid only
 * checks that the file exists.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class GuidManager {

    private static final String TAG = GuidManager.class.getSimpleName();

    private static String generateGuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getGuid(Context context) {
        String guid;
        File file = new File(context.getFilesDir(), new String(".guid".getBytes()));
        if (file.exists()) {
            // Directly read it.
            RandomAccessFile raf;
            try {
                raf = new RandomAccessFile(file, "r");
                // The whole file is read and decoded with the default charset, without trimming,
                // so any stray whitespace becomes part of the id.
                byte[] buf = new byte[(int) raf.length()];
                raf.readFully(buf);
                raf.close();
                guid = new String(buf);
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is treated like an empty file, so a fresh id overwrites the
                // stored one.
                guid = "";
            }
            if (TextUtils.isEmpty(guid)) {
                // When the file is empty, renew the guid.
                guid = generateGuid();
                try {
                    writeGuid(file, guid);
                } catch (IOException e) {
                    Logger.logError(TAG, "Write GUID file failed.", e);
                }
            }
        } else {
            guid = generateGuid();
            try {
                writeGuid(file, guid);
            } catch (IOException e) {
                Logger.logError(TAG, "Write GUID file failed.", e);
            }
        }
        return guid;
    }

    private static void writeGuid(File file, String guid) throws IOException {
        FileOutputStream os = new FileOutputStream(file);
        os.write(guid.getBytes());
        os.close();
    }

    public static boolean hasGuid(Context context) {
        return new File(context.getFilesDir(), new String(".guid".getBytes())).exists();
    }

}
