/*
 * Sends the app's package name and version code to a remote service taken from the manager, along
 * with an UpdateCompletionCallback built from the manager and task; a RemoteException is logged
 * and passed to the task wrapped in a RuntimeException.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.play.core.internal.zzah;
import com.google.android.play.core.internal.zzp;
import com.google.android.play.core.tasks.zzi;

public final class CompleteUpdateCall extends zzah {

  public final String packageName;

  public final zzi task;

  public final AppUpdateManager2 manager;

  public CompleteUpdateCall(AppUpdateManager2 appUpdateManager,
      zzi taskToComplete,
      zzi tcs,
      String packageName) {
    // The first zzi goes only to the superclass, while the second is the one the callback and the
    // error path use.
    super(taskToComplete);
    this.manager = appUpdateManager;
    this.task = tcs;
    this.packageName = packageName;
  }

  @Override
  public final void zza() {
    try {
      zzp service = (zzp) this.manager.playCoreService.zze();
      // The package name sent comes from the manager; the packageName field only labels the log
      // entry.
      String appPackageName = AppUpdateManager2.getPackageName(manager);
      int versionCode = AppUpdateManager2.getVersion();
      UpdateCompletionCallback updateCompletionCallback =
          new UpdateCompletionCallback(manager, this.task);
      service.zzc(appPackageName, versionCode, updateCompletionCallback);
    } catch (RemoteException e) {
      AppUpdateManager2.getLogger()
          .zzc(e, "completeUpdate(%s)", this.packageName);
      this.task.zzd(new RuntimeException(e));
    }
  }

}
