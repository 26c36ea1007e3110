package com.calsanix.daemon;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Command {
	private static final String TAG = Command.class.getSimpleName();

    private static void copyAndChmod(Context context, String src, File dst, String mod) throws IOException, InterruptedException {
        InputStream in = context.getAssets().open(src);
        String path = dst.getAbsolutePath();
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();
        // Waits for chmod to exit, so the file has its mode before the caller uses it.
        Runtime.getRuntime().exec("chmod "+ mod + " " + path).waitFor();
    }
    public static native int findPidByName(String name, int [] pidRet);

    public static native int sendSignal(String name, int pid);
    public static boolean sendSigusr2(int pid) {
        // This is true only when the native call returns 0.
        return sendSignal("SIGUSR2", pid) == 0;
    }


	public static boolean installBinary(Context context, String daemonDir, String daemonName) {
		boolean result = false;
		String abi = Build.CPU_ABI;
		String binary;

		// Any ABI starting with "arm" uses the armeabi asset, and only an exact "x86" uses x86.
		// Any other ABI returns false without copying.
		if (abi.startsWith("arm")) {
			binary = "armeabi/" + daemonName;
		} else if (abi.equals("x86")){
			binary = "x86/" + daemonName;
		} else {
			return result;
		}

		try {
			File dir = context.getDir(daemonDir, Context.MODE_PRIVATE);

			File file = new File(dir, daemonName);
			copyAndChmod(context, binary, file, "0755");

			result = true;
		} catch (Exception e) {
			Log.e(TAG, "installBinary failed: " + e.getMessage());
		}

		return result;
	}
}
