/*
 * A non-reentrant lock on an AtomicBoolean: lock() spins with sleeps until its compareAndSet wins,
 * and unlock() clears the flag from any thread. The releasing thread therefore need not be the one
 * that locked.
 */
package xyz.zenrino.mcscore;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class SpinLock {

    private AtomicBoolean locked = new AtomicBoolean(false);
    private String TAG = "SpinLock";

    public void lock(){
        // atomically take the lock; poll every 10 ms while it is held
        while(!locked.compareAndSet(false, true)){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt does not end the wait; the loop keeps polling.
                e.printStackTrace();
            }
        }
        Log.i(TAG, "lock");
    }

    public void unlock(){

        Log.i(TAG, "unlock");
        locked.set(false);
    }
}
