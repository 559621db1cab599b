/*
 * Adapts a HostActivity to the container, configuration, view-model, back-dispatch, saved-state
 * and lifecycle interfaces by forwarding each call to it, keeping only a handler and an extra
 * store of its own.
 */
package app.fragment;

import android.os.Handler;
import android.view.View;
import android.view.Window;

/**
 * Host callbacks that forward to the owning {@link HostActivity}.
 */
public final class HostDelegate extends container.ViewContainer implements content.ConfigurationSource, androidx.lifecycle.ViewModelStoreOwner, backpress.BackDispatcherOwner, savedstate.StateRegistryOwner, HostInterface {
    public final HostActivity host;
    /**
     * host, activity and activityCopy all hold the same activity passed to the constructor.
     */
    public final HostActivity activity;
    public final Handler handler;
    public final HostActivity activityCopy;
    public final ExtraStore extraStore;

    public HostDelegate(HostActivity host) {
        this.host = host;
        // A Handler built with no looper binds to the constructing thread's looper, so the
        // delegate must be created on a thread that has one.
        Handler handler = new Handler();
        this.activity = host;
        this.activityCopy = host;
        this.handler = handler;
        this.extraStore = new ExtraStore();
    }

    @Override
    public final backpress.BackDispatcher getOnBackPressedDispatcher() {
        return host.getOnBackPressedDispatcher();
    }

    @Override
    public final savedstate.StateRegistry getSavedStateRegistry() {
        return (savedstate.StateRegistry) host.stateController.registry;
    }

    @Override
    public final void addOnConfigurationChangedListener(util.ValueListener listener) {
        host.addOnConfigurationChangedListener(listener);
    }

    @Override
    public final void removeOnConfigurationChangedListener(util.ValueListener listener) {
        host.removeOnConfigurationChangedListener(listener);
    }

    @Override
    public final void reportFullyDrawn() {
    }

    @Override
    public final View findViewById(int id) {
        return host.findViewById(id);
    }

    @Override
    public final boolean hasDecorView() {
        Window window = host.getWindow();
        // True only when the window exists and its decor view is already created; peekDecorView
        // never creates it.
        return (window == null || window.peekDecorView() == null) ? false : true;
    }

    @Override
    public final androidx.lifecycle.ViewModelStore getViewModelStore() {
        return host.getViewModelStore();
    }

    @Override
    public final androidx.lifecycle.v_2 getLifecycle() {
        return host.hostLifecycle;
    }
}
