package br.com.fenrelix.guichedriver;

import android.content.ContentProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * The host's binder: a provider called from inside the app sees the app's own package as the caller, as on a
 * device (Robolectric leaves it unset). Registered in robolectric.properties.
 */
@Implements(ContentProvider.class)
public class HostContentProvider extends ShadowContentProvider {

    @RealObject
    private ContentProvider provider;

    @Implementation
    @Override
    protected String getCallingPackage() {
        String caller = super.getCallingPackage();
        return caller != null ? caller : provider.getContext().getPackageName();
    }
}
