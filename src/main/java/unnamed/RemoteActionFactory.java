/*
 * Builds a RemoteAction from an icon, title, description and the PendingIntent sent when it is
 * tapped; the class is marked for API 26, where RemoteAction exists.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

import androidx.annotation.RequiresApi;

/** Creates a picture-in-picture control button (call {@link PipCompat#prepare()} first). */
@RequiresApi(26)
public final class RemoteActionFactory {

    private RemoteActionFactory() {
    }

    public static RemoteAction create(Icon icon, CharSequence title, CharSequence contentDescription, PendingIntent intent) {
        return new RemoteAction(icon, title, contentDescription, intent);
    }
}
