package com.velvino.core.io;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * A ResultReceiver whose listener can be let go, so a download that ends after its screen is
 * gone does not call into a dead fragment. Results arrive on the Handler's thread.
 */
public class DetachableResultReceiver extends ResultReceiver {

    /** Hears the end of a download: a non-zero resultCode means success. */
    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    private Receiver mReceiver;

    public DetachableResultReceiver(Handler handler) {
        super(handler);
    }

    /** Attaches the listener; null detaches it, and results arriving then are dropped. */
    public void setReceiver(Receiver receiver) {
        mReceiver = receiver;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (mReceiver != null) {
            mReceiver.onReceiveResult(resultCode, resultData);
        }
    }
}
