/*
 * Bound service that runs one task list at a time for a remote caller and reports all results
 * through a callback. startTasks, on a binder thread, claims the run by creating taskResultList,
 * links a death recipient on the caller's token and hands the JSON to a TaskManager with this
 * service's handler. The handler gathers the local and network result lists in either order and,
 * once both have arrived, unlinks the token, calls the callback with the merged list and clears
 * taskResultList through endRun. A non-null taskResultList is the shared marker of a run in
 * progress.
 */
package com.veldazo.android.customizing.oem;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.veldazo.android.customizing.MainActivity;
import com.veldazo.android.customizing.task.TaskManager;
import com.veldazo.android.customizing.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OemService extends Service {

    private static final String TAG = OemService.class.getSimpleName();

    private IBinder remoteService = new RemoteService();

    private boolean isLocalTaskFinished = false;
    private boolean isNetworkTaskFinished = false;

    private TaskResultCallback mCallback;

    private List<TaskResult> taskResultList;
    private Handler handler;

    private DeathIsComing mDeath;

    private class DeathIsComing implements IBinder.DeathRecipient {
        IBinder binderToken;

        public DeathIsComing(IBinder binder) {
            binderToken = binder;
        }

        /**
         * When the caller's process dies the callback is dropped, so completion skips the call,
         * and the token is cleared, so completion skips unlinking.
         */
        public void binderDied() {
            Utils.log(Utils.LV_E, true, TAG, "Binder is dead!");
            mCallback = null;
            binderToken = null;
        }
    }

    public OemService() {
        // Handler() binds to the looper of the constructing thread, so finish messages are handled
        // there rather than on the binder thread.
        handler = new OemServiceHandler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return remoteService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public class RemoteService extends IOemService.Stub {
        @Override
        public int startTasks(String taskListJson, TaskResultCallback callback, IBinder token) {
            Utils.log(Utils.LV_I, true, TAG, "startTasks" + "  callback: " + callback);

            // One run at a time: a call while an earlier run's tasks are in progress is refused.
            synchronized (OemService.this) {
                if (taskResultList != null) {
                    return -1;
                }
                taskResultList = new ArrayList<>();
            }
            // Both flags are reset per run so the handler waits for both finish messages again.
            isLocalTaskFinished = false;
            isNetworkTaskFinished = false;
            mCallback = callback;

            mDeath = new DeathIsComing(token);
            try {
                token.linkToDeath(mDeath, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            new TaskManager(getApplicationContext(), handler).startTasks(taskListJson);

            // 0 means the run was accepted; -1 above means one was already in progress.
            return 0;
        }
    }

    private void makeCompleteTask() {
        Utils.log(Utils.LV_I, true, TAG, "makeCompleteTask()  mCallback: " + mCallback);
        try {
            // Unlinking first means a death after completion no longer touches this run's
            // callback.
            if (mDeath.binderToken != null) {
                mDeath.binderToken.unlinkToDeath(mDeath, 0);
            }
            if (mCallback != null) {
                mCallback.onTaskComplete(taskResultList);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } finally {
            // Runs even if the callback throws, so a failed delivery still frees the service for
            // the next call.
            endRun();
        }
    }

    /** Ends the current run, so that the next startTasks is taken. */
    private synchronized void endRun() {
        taskResultList = null;
    }

    public class OemServiceHandler extends Handler {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // the config did not parse: the run ends, and the next call is taken
                case MainActivity.HANDLER_CODE_FINISH_ACTIVITY:
                    endRun();
                    break;
                // local tasks finished
                case MainActivity.HANDLER_CODE_FINISH_TASK_LOCAL:
                    Utils.log(Utils.LV_I, true, TAG, "case MainActivity.HANDLER_CODE_FINISH_TASK_LOCAL" + "  isNetworkTaskFinished: " + isNetworkTaskFinished);

                    // Example: local results (2) arrive first, so only this flag is set; network
                    // results (3) then arrive, the list holds 5 and, with the local flag set,
                    // completion fires. The network case mirrors this.
                    isLocalTaskFinished = true;
                    ArrayList<TaskResult> localResultList = (ArrayList<TaskResult>) msg.obj;
                    taskResultList.addAll(localResultList);
                    if (isNetworkTaskFinished) {
                        makeCompleteTask();
                    }
                    break;
                // network tasks finished
                case MainActivity.HANDLER_CODE_FINISH_TASK_NETWORK:
                    Utils.log(Utils.LV_I, true, TAG, "case MainActivity.HANDLER_CODE_FINISH_TASK_NETWORK" + "  isLocalTaskFinished: " + isLocalTaskFinished);

                    isNetworkTaskFinished = true;
                    ArrayList<TaskResult> networkResultList = (ArrayList<TaskResult>) msg.obj;
                    taskResultList.addAll(networkResultList);
                    if (isLocalTaskFinished) {
                        makeCompleteTask();
                    }
                    break;
            }
        }
    }
}
