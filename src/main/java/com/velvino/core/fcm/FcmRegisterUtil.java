/*
 * Sets up push notifications. On Android 8.0 and later it first creates a high-importance
 * notification channel with a custom sound, then asks Firebase Messaging for the registration
 * token. When a non-empty token arrives it is stored, and if push is enabled in preferences it
 * re-registers in the background when the app version changed or the re-registration interval has
 * elapsed. Otherwise, with a stored id, it sends a server update on a time-zone change and passes
 * the id to NowClient. The server update runs on a background AsyncTask.
 */
package com.velvino.core.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velvino.core.NdtvApplication;
import com.velvino.core.now.NowClient;
import com.velvino.core.utils.ApplicationUtils;
import com.velvino.core.utils.PreferencesManager;
import com.velvino.core.utils.TimeUtils;

import static com.velvino.core.utils.LogUtils.LOGD;
import static com.velvino.core.utils.LogUtils.LOGI;

public class FcmRegisterUtil
{
    /**
     * Passes the id to the NowClient singleton; this is reached only through initNow.
     */
    private static void initNowClient(String gcmId)
    { // Send the gcm id to the now client.
        NowClient.getInstance().init(gcmId);
    }

    public static void registerToGCMServer()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            NotificationManager mNotificationManager = (NotificationManager) NdtvApplication
                    .getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // The sound is addressed as an android.resource URI built from the package name and a
            // numeric resource id.
            Uri soundUri = Uri.parse("android.resource://"
                    + NdtvApplication.getApplication().getPackageName() + "/2131886085");
            // Tags the channel's sound as a notification sound for audio routing.
            AudioAttributes att = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();

            if (mNotificationManager != null)
            {
                // On the platform, creating a channel whose id already exists updates its name and
                // description rather than adding a second channel, so this can run on every call.
                NotificationChannel mChannel = new NotificationChannel("india",
                        FcmUtility.DEFAULT_NOTIFICATION_CHANNEL,
                         NotificationManager.IMPORTANCE_HIGH);
                String description = "This channel is used to display all notifications";
                mChannel.setDescription(description);
                mChannel.setShowBadge(true);
                mChannel.setSound(soundUri, att);
                mNotificationManager.createNotificationChannel(mChannel);

            }
        }

        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>()
        {
            @Override
            public void onComplete(@NonNull Task<String> task)
            {
                // A failed token request ends here without storing anything or retrying.
                if (!task.isSuccessful())
                {
                    LOGD("FCM", "Fetching FCM registration token failed" , task.getException());
                    return;
                }
                // Get new FCM registration token
                String newToken = task.getResult();
                Log.e("newToken", "FCM registration token received");
                if (!TextUtils.isEmpty(newToken))
                {
                    // The token is stored before the push-preference check, so it is saved even
                    // when the user has turned push off.
                    FcmUtility.storeRegistrationId(NdtvApplication.getApplication(), newToken);

                    PreferencesManager prefManager = PreferencesManager.getInstance(NdtvApplication.getApplication());
                    if (prefManager != null)
                    {
                        //The user wants notification
                        if(prefManager.getPushStatus())
                        {
                            String regId = FcmUtility.getRegistrationId(NdtvApplication.getApplication());
                            LOGI("GCM", "in settings the regid is present: " + !TextUtils.isEmpty(regId));
                            if( NdtvApplication.getApplication() != null){

                                // The checks run in order: app version change first, then the
                                // elapsed interval since the last saved time, then the time-zone
                                // comparison. Only the last branch calls initNow, so after a
                                // re-registration NowClient is not initialised here.
                                if (FcmUtility.isAppVersionChanged(NdtvApplication.getApplication()))
                                {
                                    //If the app version is changed, call register and update the server
                                    FcmUtility.registerInBackground(NdtvApplication.getApplication(),regId, null);
                                    LOGD("GCM", "Regisrartion is called");
                                }
                                else
                                {
                                    //See if the registration interval has passed since the last saved time
                                    if (TimeUtils.isTimeToRegister(prefManager.getLastSavedTime()))
                                    {
                                        FcmUtility.registerInBackground(NdtvApplication.getApplication(),regId, null);
                                        LOGD("GCM", "48 Hours limit exceeded, registering again");
                                    }
                                    else if (!TextUtils.isEmpty(FcmUtility.getRegistrationId(NdtvApplication.getApplication())))
                                    {
                                        //Update the server again if the device time zone has changed
                                        String savedTimeZone = prefManager.getCurrentTimeZone();
                                        String currentTimeZone = ApplicationUtils.getCurrentTimeZone().getID();

                                        // Time zones are compared by ID, ignoring case. A
                                        // difference starts the background server update, but
                                        // initNow runs either way.
                                        if (!savedTimeZone.equalsIgnoreCase(currentTimeZone))
                                        {
                                            LOGD("GCM", "Change in time zone, registration is called");
                                            updateGcmToNdtvServer();
                                        }
                                        initNow(FcmUtility.getRegistrationId(NdtvApplication.getApplication()));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call starts a new AsyncTask that sends the stored registration id to the server off the
     * main thread.
     */
    public static void updateGcmToNdtvServer()
    {
        new UpdateServerTask().execute();
    }

    private static void initNow(String currentGcmId)
    { // Send current gcm id anytime.
        initNowClient(currentGcmId);
    }

    /**
     * Raw AsyncTask with untyped parameters and no meaningful result; only doInBackground is
     * overridden.
     */
    private static class UpdateServerTask extends AsyncTask
    {

        @Override
        protected Object doInBackground(Object... params)
        {
            Log.v("updateGcmToNdtvServer", "Thread task 1 is : ");
            ServerUtilities.register(NdtvApplication.getApplication(), FcmUtility
                    .getRegistrationId(NdtvApplication.getApplication()));
            return null;
        }
    }
}
