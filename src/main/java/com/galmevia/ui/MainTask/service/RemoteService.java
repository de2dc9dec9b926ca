/*
 * Runs a started, sticky service that puts itself in the foreground and keeps a LocalService
 * started and bound to it. onCreate builds the binder and connection once. onStartCommand goes
 * foreground, on API 18 and above also starts RemoteInnerService, and then binds LocalService if
 * it is not already listed as running. The same LocalServiceConnection rebinds on disconnect, and
 * onDestroy starts and binds LocalService again. A Timer with a logging task can be started and
 * stopped on demand.
 */
package com.galmevia.ui.MainTask.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galmevia.IServiceAidlInterface;
import com.galmevia.utils.LogUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteService extends Service {

    private RemoteBinder binder;

    private LocalServiceConnection connection;
    /**
     * Shared by the outer service and RemoteInnerService, so both call startForeground with the
     * same id.
     */
    private final static int FOREGROUND_ID = -1001;

    private Timer timer;
    private TimerTask timerTask;

    long startTime = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (binder == null) {
            binder = new RemoteBinder();
        }
        if (connection == null) {
            connection = new LocalServiceConnection();
        }
    }

    private int retryCount;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.info(getClass().getName()+"——————onStartCommand");
        // Below API 18 only this service goes foreground. From 18 on it also starts
        // RemoteInnerService, which calls startForeground with the same id and then stops itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            LogUtils.info("RemoteInnerService<18");
            startForeground(FOREGROUND_ID, new Notification());

        } else {
            LogUtils.info("RemoteInnerService>18");
            Intent innerIntent = new Intent(this, RemoteInnerService.class);
            // Failures here are logged rather than thrown, so bindLocalService still runs.
            try {
                startForeground(FOREGROUND_ID, new Notification());
                startService(innerIntent);
            } catch (Exception e) {
                LogUtils.debug(Log.getStackTraceString(e));
            }

        }
        bindLocalService();
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again.
        return START_STICKY;
    }

    private void bindLocalService() {
        // Skips both the start and the bind when the class name appears in the running-service
        // list, so no second bind is made while LocalService runs.
        if (!isServiceRunning(this, "com.galmevia.ui.MainTask.service.LocalService")) {
            try {
                startService(new Intent(this, LocalService.class));
                // BIND_IMPORTANT lets LocalService be raised to this service's foreground level.
                bindService(new Intent(this, LocalService.class), connection, Context.BIND_IMPORTANT);
            } catch (Exception e) {
                LogUtils.debug(Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Binder returned from onBind; its only method just logs.
     */
    static class RemoteBinder extends IServiceAidlInterface.Stub {

        @Override
        public void invokeService(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
            LogUtils.info(getClass().getName()+"—————— basicTypes ————————");

        }

    }

    /**
     * Short-lived helper: each start enters the foreground under FOREGROUND_ID and at once calls
     * stopSelf.
     */
    public static class RemoteInnerService extends Service {

        @Override
        public void onCreate() {
            LogUtils.info("RemoteInnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {

            LogUtils.info("RemoteInnerService -> onStartCommand");

            startForeground(FOREGROUND_ID, new Notification());

            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }


        @Override
        public void onDestroy() {
            LogUtils.info("RemoteInnerService -> onDestroy");
            super.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        try {
            //启动并绑定本地服务
            startService(new Intent(this, LocalService.class));
            bindService(new Intent(this, LocalService.class), connection, Context.BIND_IMPORTANT);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Reacts only to loss of the connection: on disconnect it starts LocalService and binds it
     * again with the same connection object.
     */
    class LocalServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.info(getClass().getName() + "___onServiceDisconnected");
            try {
                //启动并绑定本地服务
                startService(new Intent(RemoteService.this, LocalService.class));
                bindService(new Intent(RemoteService.this, LocalService.class), connection, Context.BIND_IMPORTANT);

            } catch (Exception e) {
                LogUtils.debug(Log.getStackTraceString(e));
            }
        }
    }

    public void startTimer() {
        if (timer == null) {
            timer = new Timer();
            createTimerTask();
            // First run comes 6 s after the call and then every 60 s until stopTimer. The null
            // check turns repeated calls into no-ops.
            timer.schedule(timerTask, 6000, 60000);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            // Clearing the field lets a later startTimer create a fresh Timer, since a cancelled
            // Timer cannot be scheduled again.
            timer.cancel();
            timer = null;
        }
    }

    private void createTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                LogUtils.debug("开始执行循环判断————");
            }
        };
    }

    public boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 128 running services, so a match beyond that count is reported as not
        // running.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(128);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Compares full class names exactly; the first match ends the loop.
            if (className.equals(serviceList.get(i).service.getClassName().toString())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

}
