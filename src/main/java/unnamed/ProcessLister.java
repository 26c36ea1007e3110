package unnamed;

import com.mideza.processes.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProcessLister {
	
	/**
	 * Each numeric directory under /proc is a PID; other names are skipped, and PIDs whose
	 * AndroidAppProcess constructor throws are dropped. listFiles returns null when /proc cannot
	 * be listed, and the list is then empty.
	 */
	public static List<AndroidAppProcess> listProcesses() {
        ArrayList<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
 			
 			// 遍历所有的/proc下面的子文件，尝试将其文件名格式化为数字PID，如果成功则表示是进程
 			File filesRoot = new File("/proc");
 			File[] files = filesRoot.listFiles();
 			if (files == null) {
 				return processes;
 			}
        	for (File proc : files) {
        		if (proc.isDirectory()) {
        			int pid = 0;
					try {
						pid = Integer.parseInt(proc.getName());
					} catch (NumberFormatException e) {
						continue;
					}
        			try {
						processes.add(new AndroidAppProcess(pid));
					} catch (ProcessReadException e) {
						// do nothing
					} catch (IOException e) {
						// do nothing
					}
        		}
        	}

        return processes;
    }
}
