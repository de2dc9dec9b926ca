/*
 * Runs in the app's process and keeps a link to RemoteService alive. Every start command starts
 * and binds RemoteService, and a disconnect repeats the same step. onCreate builds the binder and
 * the connection once, before any onStartCommand uses the connection. Returning START_STICKY asks
 * the system to recreate this service after it is killed. The binder it hands out does nothing but
 * log.
 */
package com.galmevia.ui.MainTask.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galmevia.IServiceAidlInterface;
import com.galmevia.utils.LogUtils;

/**
 * RemoteService's counterpart in the app's own process: starts RemoteService and binds to it, and
 * starts and binds it again when it disconnects.
 */
public class LocalService extends Service {

    private LocalBinder binder;

    private RemoteServiceConnection connection;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new LocalBinder();
        }
        if (connection == null) {
            connection = new RemoteServiceConnection();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info(getClass().getName() + "——————onStartCommand");
        // Repeated start commands bind again with the same connection object.
        bindRemoteService();
        return START_STICKY;
    }

    private void bindRemoteService() {
        try {
            // Starting it as well as binding it keeps RemoteService running even if the binding is
            // dropped.
            startService(new Intent(this, RemoteService.class));
            // BIND_IMPORTANT asks the system to rank the bound service's process as highly as this
            // one's.
            bindService(new Intent(this, RemoteService.class), connection, Context.BIND_IMPORTANT);
        } catch (Exception e) {
            // Any failure is only logged; the next start command or disconnect tries again.
            LogUtils.debug(Log.getStackTraceString(e));
        }
    }

    /**
     * Binder handed out by onBind. invokeService only logs and ignores all of its arguments.
     */
    static class LocalBinder extends IServiceAidlInterface.Stub {

        @Override
        public void invokeService(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
            LogUtils.info(getClass().getName() + "—————— basicTypes ————————");
        }
    }

    class RemoteServiceConnection implements ServiceConnection {

        /**
         * The remote binder is neither stored nor used.
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        /**
         * Runs when RemoteService's process goes away; it is started and bound again.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.info(getClass().getName() + "___onServiceDisconnected");
            bindRemoteService();
        }
    }
}
