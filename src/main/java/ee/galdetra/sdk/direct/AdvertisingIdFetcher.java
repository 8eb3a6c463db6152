/*
 * Fetches the advertising ID synchronously by binding to the Google Play services identifier
 * service and exchanging raw Binder transactions with it. fetchAdvertisingInfo checks the thread
 * and confirms the Play Store package exists. It then binds with an AdServiceConnection and blocks
 * until the binder arrives through that connection's one-slot queue. It reads the ID and the
 * tracking flag through AdvertisingIdProxy and unbinds before returning. Each connection hands out
 * its binder once.
 */
package ee.galdetra.sdk.direct;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import ee.galdetra.sdk.logging.Logger;
import ee.galdetra.sdk.models.requestModels.userExtraInfo.AdInfo;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Performs advertising id synchronous fetching using blocking calls
 * Have to be executed in the background thread, because it will freeze the caller
 */
public class AdvertisingIdFetcher {

    /**
     * Blocking call to fetch ad info
     * This will call system methods and freeze for a while
     * Will call Google Play binding in order to work properly
     * DO NOT execute this in the main thread
     *
     * @param context is the calling context
     * @return advertising id and last ad tracking state as AdInfo DTO
     */
    public static AdInfo fetchAdvertisingInfo(final Context context) throws PackageManager.NameNotFoundException, RemoteException, IOException, InterruptedException {

        // The queue take below waits for onServiceConnected, and Android delivers that callback on
        // the main thread, so waiting there would deadlock.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw new IllegalStateException("Cannot be called from the main thread");

        // Throws NameNotFoundException when the Play Store package is absent, so no bind is
        // attempted.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A false return means the service could not be bound, and it is reported as an
        // IOException.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
            throw new IOException("Google Play connection failed");

        try {
            AdvertisingIdProxy proxy = new AdvertisingIdProxy(connection.takeBinder());
            return new AdInfo(proxy.getAdvertisingId(), proxy.isLimitAdTrackingEnabled(true));
        }
        finally {
            // Unbinding in finally releases the service even when a transaction throws or the wait
            // is interrupted.
            context.unbindService(connection);
        }
    }

    /**
     * Proxy for the Google Play advertising id service
     */
    private static final class AdvertisingIdProxy implements IInterface {

        private IBinder binder;

        public AdvertisingIdProxy(IBinder pBinder) {
            binder = pBinder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        public String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                // readException rethrows any failure reported by the remote side before the string
                // is read.
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return id;
        }

        public boolean isLimitAdTrackingEnabled(boolean paramBoolean)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limitAdTracking;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The flag is sent as an int, 1 for true and 0 for false, and fetchAdvertisingInfo
                // always passes true.
                data.writeInt(paramBoolean ? 1 : 0);
                binder.transact(2, data, reply, 0);
                reply.readException();
                // Any nonzero reply value counts as tracking limited.
                limitAdTracking = 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
            return limitAdTracking;
        }
    }

    private static final class AdServiceConnection implements ServiceConnection {

        /**
         * Capacity one holds the single binder handed over by onServiceConnected until takeBinder
         * removes it.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        boolean taken = false;

        /**
         * A second call throws IllegalStateException, so each connection yields at most one
         * binder, and the first call blocks until the service connects.
         */
        public IBinder takeBinder() throws InterruptedException {

            if (taken)
                throw new IllegalStateException();

            taken = true;
            return binderQueue.take();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {

            try {
                // put blocks only if a binder is still waiting in the queue; on interruption the
                // error is logged and this binder is dropped.
                binderQueue.put(binder);
            }
            catch (InterruptedException e) {
                Logger.error(e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }


}
