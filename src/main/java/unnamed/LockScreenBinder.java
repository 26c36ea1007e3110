package unnamed;

import android.os.Binder;

import com.mideza.lock.service.LockScreenService;

/** Binder of the lock service (nothing binds to it). */
public class LockScreenBinder extends Binder {

    public LockScreenBinder(LockScreenService service) {
    }
}
