/*
 * Builds and posts push notifications from a Payload, with processNotification as the entry point.
 * A positive deleteId only cancels the notification with that id. An empty imageUrl gives a
 * big-text notification. Otherwise Glide downloads the image and posts a custom-layout picture
 * notification, falling back to big text if the load fails. In the posting cases a broadcast with
 * the payload fields is also sent. Every post goes through sendNotification, which attaches a tap
 * intent to HomeActivity and notifies under payload.id. The Share action opens
 * FcmTransparentActivity through createTransparentActivityIntent.
 */
package com.velvino.core.fcm

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.IdRes
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.velvino.core.R
import com.velvino.core.fcm.ui.FcmTransparentActivity
import com.velvino.core.ui.HomeActivity

private const val ACTION = "action"

private const val IMAGE_NODE = "story_image"

private const val MESSAGE = "message"





private const val MSG_ID = "msgid"

private const val SECTION = "section"

private const val TAG = "FCM Notification"

private const val TITLE = "title"

private const val DELETE_ID = "deleteid"

/**
 * Builds the PendingIntent for the Share action, carrying the message, the notification id and the
 * section.
 */
fun createTransparentActivityIntent(requestId : Int, message : String?, context: Context,
                                    notificationId : Int, nav : String?) : PendingIntent {
    val shareIntent = Intent(context, FcmTransparentActivity::class.java)
    shareIntent.putExtra("breaking_news", message)
    shareIntent.putExtra("gcm_notificatiion_id", notificationId)
    shareIntent.putExtra("Notification Hub", nav)

    // The request code keeps PendingIntents apart. FLAG_UPDATE_CURRENT replaces the extras of an
    // existing one that has the same code.
    return PendingIntent.getActivity(context, requestId, shareIntent, PendingIntent
        .FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
}

/**
 * Notification ids come from payload.id in sendNotification, so deleteId has to equal the id of an
 * earlier payload to remove it.
 */
fun cancelNotification(context: Context, payload : Payload){
    val notificationManager: NotificationManager = context
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.cancel(payload.deleteId)
}

fun createBigTextNotification(context: Context, payload : Payload){
    // The time in milliseconds is cut to its low 32 bits, so the value can be negative. It is used
    // only as a request code.
    val requestId = System.currentTimeMillis().toInt()
    val notificationId = payload.id

    //Build the notification
    val builder = NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
    builder.setSmallIcon(R.drawable.ic_ndtv_notfctn)
    if (payload.title.isNotEmpty()) {
        builder.setContentTitle(payload.title)
    }
    builder.setContentText(payload.message)
    builder.setStyle(NotificationCompat.BigTextStyle().bigText(payload.message))
    builder.priority = NotificationCompat.PRIORITY_DEFAULT
    builder.setColor(context.getColor(R.color.notification_icon_colour))

    val actionIntent: PendingIntent = createTransparentActivityIntent(requestId, payload.message, context,
        notificationId, payload.section)
    // Icon 0 gives the action no icon.
    builder.addAction(NotificationCompat.Action(0,
        context.resources.getString(R.string.share), actionIntent))

    val notification: Notification = builder.build()

    //Dispatch the notification
    sendNotification(context, notification, payload, notificationId, requestId)
}

fun createCustomImageNotification(context: Context, payload: Payload, bitmap: Bitmap) {

    // The 6000 offset moves this request code away from the unshifted time-based codes used by the
    // other builders.
    val requestId = System.currentTimeMillis().toInt() + 6000
    val notificationId = payload.id

    val contentView = RemoteViews(context.packageName, R.layout.picture_notification_collapsed)
    val bigView = RemoteViews(context.packageName, R.layout.picture_notification_expanded)
    // Above API 30 the logo and the icon padding are hidden, and the Share action is added only on
    // those versions.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        contentView.setViewVisibility(R.id.image_logo, View.GONE)
        bigView.setViewVisibility(R.id.image_logo, View.GONE)
        bigView.setViewVisibility(R.id.icon_padding, View.GONE)
    }
    // With a title, the collapsed text is limited to 1 line. Without a title, the title view is
    // hidden and the text gets 2 lines.
    if (payload.title.isNotEmpty()) {
        contentView.setTextViewText(R.id.title, payload.title)
        setTextViewLines(contentView, R.id.text, 1)
        bigView.setTextViewText(R.id.title, payload.title)
    } else {
        contentView.setViewVisibility(R.id.title, View.GONE)
        setTextViewLines(contentView, R.id.text, 2)

        bigView.setViewVisibility(R.id.title, View.GONE)
    }

    contentView.setTextViewText(R.id.text, payload.message)

    bigView.setTextViewText(R.id.text, payload.message)

    // Only the expanded layout shows the picture.
    bigView.setImageViewBitmap(R.id.picture_view, bitmap)

    val builder = NotificationCompat.Builder(
        context,
        DEFAULT_NOTIFICATION_CHANNEL_ID
    )
        .setSmallIcon(R.drawable.ic_ndtv_notfctn)
        .setContentText(payload.message)
        .setStyle(NotificationCompat.DecoratedCustomViewStyle())
        .setCustomContentView(contentView)
        .setCustomBigContentView(bigView)
    builder.priority = NotificationCompat.PRIORITY_DEFAULT
    builder.setColor(context.getColor(R.color.notification_icon_colour))
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
        val actionIntent: PendingIntent = createTransparentActivityIntent(requestId, payload.message, context,
            payload.id, payload.section)
        builder.addAction(NotificationCompat.Action(0,
            context.resources.getString(R.string.share), actionIntent))
    }
    val notification: Notification = builder.build()
    sendNotification(context, notification, payload, notificationId, requestId)
}

/**
 * RemoteViews.setInt calls the TextView method named "setLines" on the target view with the given
 * count.
 */
fun setTextViewLines(remoteViews: RemoteViews, @IdRes viewId: Int, lines: Int) {
    remoteViews.setInt(viewId, "setLines", lines )
}

/**
 * Shows the bitmap with the standard BigPictureStyle. The large icon is cleared in both the
 * collapsed and expanded states.
 */
fun createImageNotification(context: Context, payload : Payload, bitmap : Bitmap){
    val requestId = System.currentTimeMillis().toInt()
    val notificationId = payload.id

    val builder = NotificationCompat.Builder(context, DEFAULT_NOTIFICATION_CHANNEL_ID)
    builder.setSmallIcon(R.drawable.ic_ndtv_notfctn)
    if (payload.title.isNotEmpty()) {
        builder.setContentTitle(payload.title)
    }
    builder.setContentText(payload.message)
    builder.setLargeIcon(null as Bitmap?)
    builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null as Bitmap?))
    builder.priority = NotificationCompat.PRIORITY_DEFAULT
    builder.setColor(context.getColor(R.color.notification_icon_colour))

    val actionIntent: PendingIntent = createTransparentActivityIntent(requestId, payload.message, context,
        payload.id, payload.section)
    builder.addAction(NotificationCompat.Action(0,
        context.resources.getString(R.string.share), actionIntent))

    val notification: Notification = builder.build()


    sendNotification(context, notification, payload, notificationId, requestId)
}

fun downloadImageForNotification(context: Context, payload: Payload) {

    // Corners are rounded by 8dp. If the load fails, a text notification is posted instead.
    Glide.with(context).asBitmap().load(payload.imageUrl)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(getToPx(8)))).into(
            object: CustomTarget<Bitmap>() {

                // Posts the custom-layout notification rather than the BigPictureStyle one.
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    createCustomImageNotification(context, payload, resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    createBigTextNotification(context, payload)
                }

                // No view holds the bitmap, so there is nothing to release when the target is
                // cleared.
                override fun onLoadCleared(placeholder: Drawable?) {}
            }
        )
}

/**
 * Converts dp to whole pixels using the system display metrics. For example, 8 dp at density 2.0
 * becomes 16 px, and any fraction is dropped.
 */
fun getToPx(number: Number) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, number.toFloat(), Resources.getSystem().displayMetrics
).toInt()

/**
 * The tap intent opens HomeActivity with the payload fields. Without FLAG_UPDATE_CURRENT, an
 * existing PendingIntent with the same request code keeps its old extras.
 */
fun getNotificationContentIntent(context: Context, payload: Payload, notificationId: Int, requestID: Int): PendingIntent {
    val intent = Intent(context, HomeActivity::class.java)
        .putExtra("com.july.ndtv.push_notification", 1)
        .putExtra("Notification Hub", payload.section)
        .putExtra("from_gcm", true)
        .putExtra("image_notification_url", payload.imageUrl)
        .putExtra("push_msg", payload.message)
        .putExtra("gcm_notificatiion_id", notificationId)

    // NEW_TASK allows the start from a non-activity context. CLEAR_TOP reuses an existing
    // HomeActivity on the back stack.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    return PendingIntent.getActivity(context, requestID, intent, PendingIntent.FLAG_IMMUTABLE)

}



fun processNotification(context: Context, payload: Payload) {
    // A cancel message posts nothing and sends no broadcast.
    if(payload.deleteId > 0){
        cancelNotification(context, payload)
        return
    }
    if(payload.imageUrl.isEmpty()) {
        createBigTextNotification(context, payload)
    }
    else {
        // The image load may finish after this function returns, so the broadcast below can go out
        // before the notification appears.
        downloadImageForNotification(context, payload)
    }
    sendBreakingNewsBroadcast(context, payload)
}

fun sendBreakingNewsBroadcast(context: Context, payload: Payload) {
    // This is an implicit broadcast that only receivers for this action string get. The extras
    // mirror the payload fields.
    val broadcastIntent = Intent("Breaking_Hindi")
        .putExtra("message", payload.message)
        .putExtra("gcm_notificatiion_id", payload.id)
        .putExtra("Notification Hub", payload.section)
        .putExtra("title", payload.title)
        .putExtra("gcm_story_image_url", payload.imageUrl)
    context.sendBroadcast(broadcastIntent)
}

fun sendNotification(context: Context, notification: Notification, payload: Payload,
                     notificationId: Int, requestID : Int) {
    // Set on the built Notification, so it replaces any content intent from the builder.
    notification.contentIntent = getNotificationContentIntent(context, payload, notificationId, requestID)
    // Auto-cancel dismisses the notification when it is tapped.
    notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
    val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Posting again with the same id replaces the notification already showing.
    notificationManager.notify(notificationId, notification)
}








/**
 * Every builder here posts to this channel. On Android 8.0 and later, a notification posted to a
 * channel that has not been created is not shown.
 */
const val DEFAULT_NOTIFICATION_CHANNEL_ID = "india"
