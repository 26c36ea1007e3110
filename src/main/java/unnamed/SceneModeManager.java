package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * The phone's ringer mode (AudioManager 0 silent, 1 vibrate, 2 normal) for the lock toolbox, and
 * the listener told of each change made there.
 */
public final class SceneModeManager {
    private static SceneModeManager instance;

    public AudioManager audioManager;
    public int currentMode;
    public ModeListener listener;

    public interface ModeListener {
        void modeChanged(int mode);
    }

    private SceneModeManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Also re-reads the ringer mode, which may have been changed outside the lock.
     */
    public static synchronized SceneModeManager getInstance(Context context) {
        if (instance == null) {
            instance = new SceneModeManager(context);
        }
        instance.currentMode = instance.audioManager.getRingerMode();
        return instance;
    }

    public void notifyModeChanged(int mode) {
        if (listener != null) {
            listener.modeChanged(mode);
        }
    }
}
