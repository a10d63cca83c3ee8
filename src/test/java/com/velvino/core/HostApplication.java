package com.velvino.core;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import java.util.Arrays;

/**
 * NdtvApplication as Robolectric, the host here, runs it, with the one step of the host that Robolectric
 * leaves out: before Application.onCreate, Android creates the content providers the manifest declares
 * (Firebase's and androidx.startup's initialisers among them), highest initOrder first.
 */
public class HostApplication extends NdtvApplication {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
                for (ProviderInfo info : providers) {
                    ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                    provider.attachInfo(this, info);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
