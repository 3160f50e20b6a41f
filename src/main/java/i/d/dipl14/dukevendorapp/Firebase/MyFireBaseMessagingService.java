/*
 * Turns incoming Firebase data messages into system notifications and stores each payload in a
 * local database. onMessageReceived passes any non-empty data map to sendNotificationPayload. That
 * method picks one of two branches by whether the map's text contains "SendToAllId". Each branch
 * builds a DashboardActivity intent with its own extras and wraps it in a PendingIntent. It then
 * shows a notification, through a high-importance channel on Android O and later, and writes the
 * payload through DbHelper or DatabaseHelper. Showing and storing are caught separately, so a
 * failure in one does not stop the other, and random ids from generateRandom keep notifications
 * and their PendingIntents apart.
 */
package i.d.dipl14.dukevendorapp.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import i.d.dipl14.dukevendorapp.Activities.DashboardActivity;
import i.d.dipl14.dukevendorapp.Database.DatabaseHelper;
import i.d.dipl14.dukevendorapp.Database.DbHelper;
import i.d.dipl14.dukevendorapp.R;
import i.d.dipl14.dukevendorapp.Utils.PrefsManager;

import java.util.Map;
import java.util.Random;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    /**
     * The id, name and description are read only on Android O and later, when the channel is first
     * created; the id is also set on every builder.
     */
    String name = "my_package_channel"; // The user-visible name of the channel.
    String id = "my_package_channel_1"; // The id of the channel.
    String description = "my_package_first_channel"; // The user-visible description of the channel.
    PrefsManager prefsManager;
    /**
     * Fetched lazily on O and later and then reused for later messages, while the pre-O paths look
     * up their own manager on every call.
     */
    NotificationManager notifManager;
    /**
     * Both helpers are replaced with fresh instances on every payload, so these fields only ever
     * hold the latest ones.
     */
    private DatabaseHelper databaseHelper = null;
    private DbHelper dbHelper = null;

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Counts broadcast notifications within this service object only: it starts at zero in each
     * new instance, and every new value is copied into PrefsManager.
     */
    int notificationCount = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Messages with an empty data map are logged and otherwise ignored, so a payload without
        // data fields never reaches the handler below.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            sendNotificationPayload(remoteMessage.getData());
        }
    }

    private void sendNotificationPayload(Map<String, String> data) {
        try {
            PendingIntent pendingIntent;
            // The helpers are built per call from the application context before either branch
            // needs them.
            prefsManager = new PrefsManager(getApplicationContext());
            databaseHelper = new DatabaseHelper(getApplicationContext());
            dbHelper=new DbHelper(getApplicationContext());
            Intent intent;
            Log.d(TAG, "" + data);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // The test runs on the map's whole text, for example {SendToAllId=5, Notes=Hi}, so it
            // matches the key or any value that contains that word; every other payload falls to
            // the else branch.
            if (data.toString().contains("SendToAllId")) {
                Log.d(TAG, "sendNotificationPayload: ---> " + data.get("LgrId"));
                // These extras let DashboardActivity tell the broadcast case apart, by BundleType
                // SendToAllId plus the ledger id and name, from the other case.
                Bundle notificationExtras = new Bundle();
                notificationExtras.putString("BundleType", "SendToAllId");
                notificationExtras.putString("LgrId", data.get("LgrId"));
                notificationExtras.putString("LgrName", data.get("LgrName"));

                intent = new Intent(this, DashboardActivity.class);
                intent.putExtra("NOTIFICATION_CLICK", "TRUE");
                intent.putExtras(notificationExtras);
                // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP reuses
                // an existing DashboardActivity by finishing the activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // PendingIntents that differ only in their extras count as equal, and with flags 0
                // an existing match is returned unchanged. The random request code keeps each
                // notification's extras its own.
                pendingIntent = PendingIntent.getActivity(this, generateRandom(), intent, 0);
                ++notificationCount;
                // The count is saved before the notification is shown, so it still rises when
                // showing fails.
                prefsManager.setnotiCount(notificationCount);

                // A failure while showing the notification is only logged; the entry is still stored.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (notifManager == null) {
                            notifManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        // The channel is created only when it is missing, so once it exists on the
                        // device, changing its importance or vibration here does not alter it.
                        NotificationChannel notificationChannel = notifManager.getNotificationChannel(id);
                        if (notificationChannel == null) {
                            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                            notificationChannel = new NotificationChannel(id, name, importance);
                            notificationChannel.setDescription(description);
                            notificationChannel.enableVibration(true);
                            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                            notifManager.createNotificationChannel(notificationChannel);
                        }

                        // Title and text come straight from the map, and a key that is absent
                        // gives a null value.
                        Notification notification = new NotificationCompat.Builder(this)
                                .setContentTitle(data.get(("LgrName")))
                                .setSmallIcon(R.drawable.dukelogo)
                                .setContentText(data.get("Notes"))
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setAutoCancel(true)
                                .setColor(Color.parseColor("#258d84"))
                                .setSound(defaultSoundUri)
                                .setChannelId(id)
                                .setContentIntent(pendingIntent).build();


                        if (notifManager != null) {
                            // Each notification gets a random id instead of a fixed one, which
                            // would make it replace the previous entry.
                            notifManager.notify(generateRandom(), notification);
                        }
                    } else {
                        // Before O there are no channels, so setChannelId has no effect here;
                        // sound, colour and the rest come from the builder and its defaults.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                                .setContentTitle(data.get(("LgrName")))
                                .setContentText(data.get("Notes"))
                                .setSound(defaultSoundUri)
                                .setSmallIcon(R.drawable.dukelogo)
                                .setAutoCancel(true)
                                .setChannelId(id)
                                .setColorized(true)
                                .setColor(getResources().getColor(R.color.duke_color))
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setContentIntent(pendingIntent);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        Notification notification = notificationBuilder.build();

                        notificationManager.notify(generateRandom(), notification);
                    }
                } catch (Exception e) {
                    Log.d("tag", "exeption is " + e.getMessage());
                }


                try {

                    // Seven payload fields go to DbHelper in this order; a missing key is passed
                    // as null, and an insert error is only logged.
                    dbHelper.insertNotification(data.get("SendToAllId"), data.get("Notes"), data.get("LgrId"), data.get(("LgrName")),
                            data.get("InsertedOn"), data.get("InsertedByUserId"), data.get("InsertedByUserName"));
                } catch (Exception e) {
                    Log.d("tag", "exeption is" + e.getMessage());
                }
            } else {
                // Other payloads carry only BundleType "Other" and AutoId through to the
                // dashboard.
                Bundle notificationExtras = new Bundle();
                notificationExtras.putString("BundleType", "Other");
                notificationExtras.putString("AutoId", data.get("AutoId"));
                Intent intent1 = new Intent(this, DashboardActivity.class);
                intent1.putExtra("NOTIFICATION_CLICK", "TRUE");
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtras(notificationExtras);
                pendingIntent = PendingIntent.getActivity(this, generateRandom(), intent1, 0);


                Uri defaultSoundUri1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                // A failure while showing the notification is only logged; the entry is still stored.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (notifManager == null) {
                            notifManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        }
                        NotificationChannel notificationChannel = notifManager.getNotificationChannel(id);
                        if (notificationChannel == null) {
                            int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                            notificationChannel = new NotificationChannel(id, name, importance);
                            notificationChannel.setDescription(description);
                            notificationChannel.enableVibration(true);
                            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                            notifManager.createNotificationChannel(notificationChannel);
                        }

                        Notification notification = new NotificationCompat.Builder(this)
                                .setContentTitle(data.get(("Name")) + " : New " + data.get("Types"))
                                .setSmallIcon(R.drawable.dukelogo)
                                .setContentText(data.get("No"))
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setAutoCancel(true)
                                .setColorized(true)
                                .setColor(getResources().getColor(R.color.duke_color))
                                .setSound(defaultSoundUri1)
                                .setChannelId(id)
                                .setContentIntent(pendingIntent).build();

                        if (notifManager != null) {
                            notifManager.notify(generateRandom(), notification);
                        }
                    } else {
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                                .setContentTitle(data.get(("Name")) + " : New " + data.get("Types"))
                                .setContentText(data.get("No"))
                                .setSound(defaultSoundUri1)
                                .setSmallIcon(R.drawable.dukelogo)
                                .setAutoCancel(true)
                                .setChannelId(id)
                                .setColorized(true)
                                .setColor(getResources().getColor(R.color.duke_color))
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setContentIntent(pendingIntent);

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                        // Only this pre-O path checks the looked-up manager for null before using
                        // it.
                        if (notificationManager != null)

                        {
                            Notification notification = notificationBuilder.build();

                            notificationManager.notify(generateRandom(), notification);

                        }
                    }
                } catch (Exception e) {
                    Log.d("tag", "exeption is " + e.getMessage());
                }
                try {

                    // Six fields are stored through DatabaseHelper, a different helper from the
                    // broadcast branch; any missing key is passed as null.
                    databaseHelper.insertNotificationData(data.get("Types"), data.get("Id"), data.get("No"),
                            data.get("Dt"), data.get(("Name")), data.get("AutoId"));
                } catch (Exception e) {
                    Log.d("tag", "Exeption is " + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.getMessage();
            Log.e("tag", "exeption is " + e.getMessage());
        }
    }


    /**
     * Draws from a new Random on each call. nextInt(8999) yields 0 to 8998, so the result lies
     * between 1000 and 9998, for example 0 gives 1000. It serves both as the PendingIntent request
     * code and as the notification id.
     */
    public int generateRandom() {
        Random random = new Random();
        Log.d(TAG, "generateRandom: RandomNumber --> " + random.nextInt(8999) + "1000");
        return random.nextInt(8999) + 1000;

    }


}
