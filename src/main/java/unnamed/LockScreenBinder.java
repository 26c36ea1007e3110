package unnamed;

import android.os.Binder;

import com.mideza.lock.service.LockScreenService;

/** Binder of the lock service: hands the bound caller the service itself. */
public class LockScreenBinder extends Binder {
    private final LockScreenService service;

    public LockScreenBinder(LockScreenService service) {
        this.service = service;
    }

    public LockScreenService getService() {
        return service;
    }
}
