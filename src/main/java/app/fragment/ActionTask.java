/*
 * Packs a deferred action into a Runnable so it can be posted to a handler or executor; kind picks
 * the action and fixes how the three untyped slots are cast, so a task built with mismatched
 * objects fails with ClassCastException only when it runs. The actions cover fragment transition
 * completion, bridge delegate registration, storage-folder scanning and byte-read results, billing
 * queries, channel calls, activity launches and permission requests, cached event saving, playback
 * queue refresh, audio track release, web client callbacks, emoji font loading and plugin call
 * dispatch. Kind 18 posts a kind-19 task to report a failed plugin call, the only case that builds
 * another ActionTask.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV8Plus;
import com.facebook.appevents.iap.InAppPurchaseUtils;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import ltd.bsoft.crm.MainActivity;

import org.json.JSONObject;

import analytics.EventCollector;
import audio.ReleaseCallback;
import audiosink.AudioTrackReleaser;
import bridge.BridgeHost;
import bridge.BridgeItem;
import bridge.DelegateRegistry;
import bridge.ItemDelegate;
import app.bridge.LoaderBundle;
import bridge.PendingUpdate;
import callbacks.ResultSink;
import collect.ArrayBackedList;
import collect.FixedList;
import collect.FixedListBuilder;
import compat.ActivityHelper;
import config.EmojiConfig;
import emoji.FontConfigs;
import emoji.LoadCallback;
import events.ChannelHolder;
import fonts.ExecutorLoadCallback;
import fonts.FontConfig;
import fonts.FontLoader;
import launcher.IntentPluginHandler;
import lists.EmptyValues;
import lists.ListBuilder;
import media.PeriodInfo;
import media.PlayerApi;
import messaging.Call;
import messaging.Channel;
import messaging.Codec;
import messaging.Messenger;
import permission.PermissionRequest;
import picker.EditRequest;
import picker.PickRequest;
import playback.PlaybackSession;
import playback.PlaybackTask;
import playback.PlayerCore;
import plugins.PluginHandler;
import app.recording.RecordingScanner;
import app.recording.SuccessRunnable;
import registry.ApiRegistrar;
import io.flutter.plugin.common.MethodChannel;
import results.Done;
import results.Failure;
import results.Outcome;
import source.PeriodId;
import stats.EventCache;
import tracking.QueueTracker;
import webview.ApiError;
import webview.ClientApi;
import webview.ClientBridge;
import webview.InstanceManager;
import webview.ReplyHandler;

/**
 * Deferred action whose behaviour is selected by {@code kind}; the three
 * objects are interpreted differently for each kind.
 */
public final class ActionTask implements Runnable {
    /**
     * Slot meanings depend on kind; each case casts them to its own types, and the default case
     * reads them as result callback, call and error.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    /**
     * Values 0 to 18 select a case; any other value, including the 19 posted by case 18, runs the
     * default error report.
     */
    public final int kind;

    public ActionTask(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ViewGroup container = (ViewGroup) this.primary;
                View view = (View) this.secondary;
                AnimationEffect item = (AnimationEffect) this.tertiary;
                // getClass() here and in later cases serves as an explicit null check, throwing
                // NullPointerException before any work is done.
                container.getClass();
                // Ends the container's deferred removal of the view first, then marks this
                // animation effect complete on the record that owns it.
                container.endViewTransition(view);
                ((FragmentRecord) item.info.operation).completeEffect(item);
                return;
            }
            case 1: {
                PendingUpdate update = (PendingUpdate) primary;
                String name = (String) secondary;
                BridgeItem fragment = (BridgeItem) tertiary;
                LoaderBundle bundle = (LoaderBundle) update.holder.bundle;
                BridgeHost activity = bundle.owner;
                bundle.label = name;
                ItemDelegate delegate = fragment.getDelegate();
                // Without a delegate nothing is registered and dirty is left as it was, but the
                // host is still refreshed.
                if (delegate != null) {
                    DelegateRegistry pending = activity.registry;
                    int id = fragment.getId();
                    pending.entries.items.put(id, delegate);
                    activity.dirty = true;
                }
                activity.refresh();
                return;
            }
            case 2: {
                MainActivity host = (MainActivity) this.primary;
                Handler handler = (Handler) this.secondary;
                MethodChannel.Result pending = (MethodChannel.Result) this.tertiary;

                int i = MainActivity.DEFAULT_MODE;

                Object folders;
                // A failure while listing the storage-access trees is logged and replaced by an
                // empty value, so it is posted through the same SuccessRunnable as a normal scan
                // result.
                try {
                    java.util.regex.Pattern patternHolder = RecordingScanner.phonePattern;
                    Context applicationContext = host.getApplicationContext();
                    applicationContext.getClass();
                    folders = RecordingScanner.describeSafTrees(applicationContext);
                } catch (Exception e) {
                    android.util.Log.w("RecordingScan", "saf list failed: " + e.getMessage());
                    folders = EmptyValues.INSTANCE;
                }
                // Posting to the handler makes the callback run on that handler's looper thread.
                handler.post(new SuccessRunnable(pending, folders, 0));
                return;
            }
            case 3: {
                byte[] bytes = (byte[]) this.primary;
                MethodChannel.Result pending = (MethodChannel.Result) this.secondary;
                String reason = (String) this.tertiary;

                int i = MainActivity.DEFAULT_MODE;

                // A null array means the read could not be opened; tertiary is appended to the
                // message, e.g. "notes.txt" gives "Could not open notes.txt".
                if (bytes == null) {
                    pending.error("READ_FAILED", "Could not open " + reason, null);
                } else {
                    pending.success(bytes);
                }
                return;
            }
            case 4: {
                InAppPurchaseBillingClientWrapperV8Plus wrapper = (InAppPurchaseBillingClientWrapperV8Plus) this.primary;
                InAppPurchaseUtils.IAPProductType productType = (InAppPurchaseUtils.IAPProductType) this.secondary;
                InAppPurchaseBillingClientWrapperV8Plus.PurchaseQueryResultCallback purchaseQueryResultCallback = (InAppPurchaseBillingClientWrapperV8Plus.PurchaseQueryResultCallback) this.tertiary;
                // Hands the product type and callback to the billing wrapper's static
                // purchase-query helper, so this task only moves that query onto whatever thread
                // runs it.
                InAppPurchaseBillingClientWrapperV8Plus.g(wrapper, productType, purchaseQueryResultCallback);
                return;
            }
            case 5: {
                ChannelHolder holder = (ChannelHolder) this.primary;
                String method = (String) this.secondary;
                Serializable serializable = (Serializable) this.tertiary;
                Channel channel = holder.channel;
                // With no channel on the holder the call is dropped silently; nothing is queued
                // for later.
                if (channel != null) {
                    channel.invoke(method, serializable, null);
                    return;
                }
                return;
            }
            case 6: {
                ((Activity) this.primary).startActivityForResult((Intent) this.secondary, ((PickRequest) this.tertiary).requestCode);
                return;
            }
            case 7: {
                Activity activity = (Activity) this.primary;
                Uri uri = (Uri) this.secondary;
                EditRequest request = (EditRequest) this.tertiary;
                // Opens the URI with the standard EDIT action; the edit request's code identifies
                // the result in onActivityResult.
                activity.startActivityForResult(new Intent("android.intent.action.EDIT", uri), request.requestCode);
                return;
            }
            case 8: {
                String entry = (String) this.primary;
                SharedPreferences sharedPreferences = (SharedPreferences) this.secondary;
                String prefsKey = (String) this.tertiary;
                EventCache cache = EventCache.INSTANCE;
                // Cached events are written only when collect returns a non-empty object; an empty
                // cache skips the write and leaves lastSavedAt unchanged, yet reset and clearing
                // saving still run.
                JSONObject json = EventCache.collect();
                if (json.length() != 0) {
                    EventCache.merge(json, entry);
                    // apply() writes asynchronously, so the stored JSON may reach disk after this
                    // task returns.
                    sharedPreferences.edit().putString(prefsKey, json.toString()).apply();
                    EventCache.lastSavedAt = System.currentTimeMillis();
                }
                EventCache.reset();
                // The saving flag is cleared only after the cache has been reset, so it stays set
                // for the whole save including the reset.
                EventCache.saving.set(false);
                return;
            }
            case 9: {
                PlaybackSession session = (PlaybackSession) this.primary;
                FixedListBuilder builder = (FixedListBuilder) this.secondary;
                PeriodId periodId = (PeriodId) this.tertiary;
                EventCollector collector = session.collector;
                ArrayBackedList activeAddFragmentsList = builder.build();
                QueueTracker specialEffectsControllerFactory = collector.queueTracker;
                PlayerApi fragmentManager = collector.player;
                fragmentManager.getClass();
                specialEffectsControllerFactory.getClass();
                // The tracker keeps a copy of the built list as its queue; a non-empty list makes
                // its first period playing and the given period reading, while an empty list
                // leaves both as they were.
                specialEffectsControllerFactory.queue = FixedList.copyOf(activeAddFragmentsList);
                if (!activeAddFragmentsList.isEmpty()) {
                    specialEffectsControllerFactory.playing = (PeriodId) activeAddFragmentsList.get(0);
                    periodId.getClass();
                    specialEffectsControllerFactory.reading = periodId;
                }
                // current is located only when unset, from the player, the new queue, the playing
                // period and the tracker's scratch PeriodInfo; this path never overwrites an
                // existing current.
                if (((PeriodId) specialEffectsControllerFactory.current) == null) {
                    specialEffectsControllerFactory.current = QueueTracker.locate(fragmentManager, (FixedList) specialEffectsControllerFactory.queue, (PeriodId) specialEffectsControllerFactory.playing, (PeriodInfo) specialEffectsControllerFactory.scratch);
                }
                // The fresh player snapshot is applied only after the queue fields above are in
                // place.
                specialEffectsControllerFactory.update(((PlayerCore) fragmentManager).snapshot());
                return;
            }
            case 10: {
                // Kinds 10, 13 and 17 run the same steps: start the intent from the plugin's
                // activity, then finish the call with null; if startActivity throws, finish is
                // never reached.
                PluginHandler plugin = (IntentPluginHandler) this.primary;
                Intent intent = (Intent) this.secondary;
                MethodChannel.Result result = (MethodChannel.Result) this.tertiary;
                plugin.activity.startActivity(intent);
                plugin.finish(result, null);
                return;
            }
            case 11: {
                // The request's code lets the activity match the grant results to this request in
                // its permission callback.
                ActivityHelper.requestPermissions((Activity) this.primary, (String[]) this.secondary, ((PermissionRequest) this.tertiary).requestCode);
                return;
            }
            case 12: {
                AudioTrack audioTrack = (AudioTrack) this.primary;
                Handler handler2 = (Handler) this.secondary;
                ReleaseCallback callback = (ReleaseCallback) this.tertiary;
                // The finally block runs whether flush or release throws or not, so the callback
                // post and the pending-count decrement happen even on failure.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // A message posted to a handler whose looper thread has ended is not
                    // delivered, so the callback is posted only while that thread is alive.
                    if (handler2.getLooper().getThread().isAlive()) {
                        handler2.post(new PlaybackTask(3, callback));
                    }
                    // The shared executor is shut down once the last pending release finishes.
                    synchronized (AudioTrackReleaser.lock) {
                        // Decrement and zero check share the lock, so when two releases end
                        // together exactly one of them sees zero and shuts the executor down.
                        if (--AudioTrackReleaser.pendingReleases == 0) {
                            ExecutorService executorService = AudioTrackReleaser.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackReleaser.executor = null;
                        }
                    }
                }
            }
            case 13: {
                // Same steps as kind 10.
                PluginHandler plugin = (IntentPluginHandler) this.primary;
                Intent intent2 = (Intent) this.secondary;
                MethodChannel.Result result = (MethodChannel.Result) this.tertiary;
                plugin.activity.startActivity(intent2);
                plugin.finish(result, null);
                return;
            }
            case 14: {
                ClientBridge client = (ClientBridge) this.primary;
                WebView webView = (WebView) this.secondary;
                android.webkit.ClientCertRequest clientCertRequest = (android.webkit.ClientCertRequest) this.tertiary;
                ClientApi api = client.api;
                ResultSink sink = new ResultSink(5);
                api.getClass();
                webView.getClass();
                clientCertRequest.getClass();
                ApiRegistrar registrar = api.registrar;
                registrar.getClass();
                InstanceManager instanceManager = (InstanceManager) registrar.instanceManager;
                // The call is forwarded only when the client is registered in the instance
                // manager; otherwise an ApiError is constructed and nothing is sent.
                if (instanceManager.contains(client)) {
                    Messenger messenger = (Messenger) registrar.messenger;
                    Codec codec = registrar.codec();
                    // Sends client, web view and certificate request as one list through the
                    // messenger with the registrar's codec; the reply goes to the handler wrapping
                    // the sink.
                    new MessageSender(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec, null, 10).send(ListBuilder.listOf(client, webView, clientCertRequest), new ReplyHandler(4, sink));
                    return;
                } else {
                    new ApiError("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                    return;
                }
            }
            case 15: {
                ClientBridge client2 = (ClientBridge) this.primary;
                WebView webView2 = (WebView) this.secondary;
                android.webkit.WebResourceRequest webResourceRequest = (android.webkit.WebResourceRequest) this.tertiary;
                ClientApi api2 = client2.api;
                ResultSink sink2 = new ResultSink(5);
                api2.getClass();
                webView2.getClass();
                webResourceRequest.getClass();
                ApiRegistrar registrar2 = api2.registrar;
                registrar2.getClass();
                InstanceManager instanceManager2 = (InstanceManager) registrar2.instanceManager;
                // Same check and send as kind 14, but for a resource request on the
                // request-loading channel.
                if (instanceManager2.contains(client2)) {
                    Messenger messenger2 = (Messenger) registrar2.messenger;
                    Codec codec2 = registrar2.codec();
                    new MessageSender(messenger2, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", codec2, null, 10).send(ListBuilder.listOf(client2, webView2, webResourceRequest), new ReplyHandler(5, sink2));
                    return;
                } else {
                    new ApiError("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                    return;
                }
            }
            case 16: {
                EmojiConfig config = (EmojiConfig) primary;
                LoadCallback callback = (LoadCallback) secondary;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) tertiary;
                try {
                    FontConfig fontConfig = FontConfigs.create(config.context);
                    // A device without a font configuration is turned into an exception so it
                    // takes the same failure path as any load error.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontLoader loader = (FontLoader) fontConfig.loader;
                    synchronized (loader.lock) {
                        // The supplied pool is stored on the loader under its lock before load is
                        // called, so it is in place when loading begins.
                        loader.executor = threadPoolExecutor;
                    }
                    fontConfig.loader.load(new ExecutorLoadCallback(callback, threadPoolExecutor));
                    return;
                } catch (Throwable e) {
                    // On failure the callback is told and the pool shut down; on success the pool
                    // keeps running and is handed to the load callback along with the caller's
                    // callback.
                    callback.onFailed(e);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
            case 17: {
                PluginHandler plugin = (IntentPluginHandler) this.primary;
                Intent intent2 = (Intent) this.secondary;
                MethodChannel.Result result = (MethodChannel.Result) this.tertiary;
                plugin.activity.startActivity(intent2);
                plugin.finish(result, null);
                return;
            }
            case 18: {
                PluginHandler plugin = (PluginHandler) this.primary;
                Call call = (Call) this.secondary;
                MethodChannel.Result result = (MethodChannel.Result) this.tertiary;
                // A throwable from handle is wrapped in a Failure; when errorOf extracts an error,
                // it is reported through kind 19 on the plugin's main handler rather than thrown
                // from this task.
                Object outcome = Done.INSTANCE;
                try {
                    plugin.handle(call, result);
                } catch (Throwable e) {
                    outcome = new Failure(e);
                }
                Throwable error = Outcome.errorOf(outcome);
                if (error != null) {
                    // Report the failure on the handler's thread via kind 19.
                    plugin.mainHandler.post(new ActionTask(result, call, error, 19));
                    return;
                }
                return;
            }
            default: {
                MethodChannel.Result result = (MethodChannel.Result) this.primary;
                Call call = (Call) this.secondary;
                Throwable error = (Throwable) this.tertiary;
                // Reports one error with a fixed code and a message naming the method, e.g. method
                // "get" with error text "boom" gives "Failed to handle get: boom".
                result.error("flutter_contacts_error", "Failed to handle " + call.method + ": " + error.getMessage(), null);
                return;
            }
        }
    }
}
