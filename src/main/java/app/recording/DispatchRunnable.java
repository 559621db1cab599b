/*
 * Runs one of several jobs, chosen by the kind code given at construction, using four untyped
 * argument slots whose meaning changes with the kind. Kind 0 reads a recording into memory on
 * whichever thread runs it and posts the bytes or an error to a supplied Handler. Kind 1
 * rasterizes PDF pages, posting each page and then a completion to the main looper. Kinds 11 to 14
 * forward WebView client events to Dart over named Pigeon channels, but only for proxies the
 * instance manager still holds. The remaining kinds report results or errors, save a file, open a
 * link, or launch the system ringtone picker.
 */
package app.recording;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import callbacks.EmptyCallback;

import io.flutter.plugin.common.MethodChannel;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV2V4;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.mr.flutter.plugin.filepicker.MethodResultWrapper;

import failures.ErrorTask;

import handlers.ResultHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import links.LinkConfig;

import ltd.bsoft.crm.MainActivity;

import app.fragment.ActionTask;
import messaging.MessageSender;

import org.json.JSONObject;

import pigeon.PigeonRegistrar;

import platform.Codec;
import platform.MethodInvocation;
import platform.Messenger;
import platform.ReplySink;

import plugins.FileSaver;
import plugins.UrlLauncher;

import printing.PageReadyTask;
import printing.PdfRasterizer;
import printing.RasterDoneTask;

import results.ResultWrapper;

import ringtone.RingtonePicker;

import webbridge.ApiError;
import webbridge.InstanceManager;
import webbridge.ReplyHandler;
import webbridge.WebViewClientApi;
import webbridge.WebViewClientProxy;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); 0 to 14 have their own cases and every other value opens the
     * ringtone picker.
     */
    public final int kind;
    /**
     * These four slots carry the job's arguments as plain Objects and run() casts them per kind,
     * so a caller that stores the wrong type for its kind fails with ClassCastException only when
     * the job runs.
     */
    public final Object fourth;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind 6: the code and message become the error's first two arguments, and the builder
     * is turned into the details string when run() reports the error to the callback.
     */
    public DispatchRunnable(MethodChannel.Result callback, String code, String message, StringBuilder details) {
        this.kind = 6;
        this.fourth = callback;
        this.first = code;
        this.second = message;
        this.third = details;
    }

    /**
     * General form: arguments land in the slots in the same order they are passed.
     */
    public DispatchRunnable(Object first, Object second, Object third, Object fourth, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Unlike the general form, the third argument is stored in first, and the first two go to
     * second and third.
     */
    public DispatchRunnable(Object second, Object third, String first, Object fourth, final int kind) {
        this.kind = kind;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
    }

    /**
     * Here the second argument is stored in first and the first argument in second; third and
     * fourth keep their positions.
     */
    public DispatchRunnable(Object second, String first, Object third, Object fourth, final int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // type starts as the kind but is reused by the ringtone branch to hold the picker type.
        int type = this.kind;
        Object fourth = this.fourth;
        Object first = this.first;
        Object third = this.third;
        Object second = this.second;
        byte[] bytes = null;
        switch (type) {
            case 0:
                // Reads a recording (at most 64 MB) from a content or file path and posts the bytes back.
                String path = (String) first;
                MainActivity mainActivity = (MainActivity) second;
                Handler handler = (Handler) third;
                MethodChannel.Result result = (MethodChannel.Result) fourth;
                int mode = MainActivity.DEFAULT_MODE;
                try {
                    InputStream inputStream = null;
                    // Content URIs are opened through the activity's ContentResolver, which throws
                    // SecurityException when the app lacks access to that URI.
                    if (path.startsWith("content://")) {
                        inputStream = mainActivity.getContentResolver().openInputStream(Uri.parse(path));
                    } else {
                        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
                        // A missing path or a directory leaves inputStream null, so no read
                        // happens and null bytes are delivered below.
                        if (file.isFile()) {
                            inputStream = new FileInputStream(file);
                        }
                    }
                    if (inputStream != null) {
                        try {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // Reads in 64 KB chunks; read returns -1 at end of stream, which the
                            // check below treats as the end.
                            byte[] buffer = new byte[65536];
                            long total = 0;
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read <= 0) {
                                    break;
                                }
                                total += read;
                                // The total is checked before the chunk is written, so exactly
                                // 67108864 bytes is accepted, while the first chunk past it aborts
                                // without being copied and the IOException ends in the
                                // ErrorTask(4) branch.
                                if (total > 67108864) {
                                    throw new IOException("Recording exceeds 64 MB");
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                            bytes = byteArrayOutputStream.toByteArray();
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } catch (Throwable rethrown) {
                                CloseableKt.closeFinally(inputStream, error);
                                throw rethrown;
                            }
                        }
                        // Reached only after a full read, so the stream gets closed on both the
                        // success and failure paths.
                        inputStream.close();
                    }
                    // Posts the result to the handler's thread along with the path; bytes is null
                    // when no stream could be opened.
                    handler.post(new ActionTask(bytes, result, path, 3));
                    return;
                } catch (SecurityException e) {
                    handler.post(new ErrorTask(3, result, e));
                    return;
                } catch (Exception e2) {
                    handler.post(new ErrorTask(4, result, e2));
                    return;
                }
            case 1:
                // Renders the requested PDF pages into RGBA buffers and posts each page to the main thread.
                PdfRasterizer rasterizer = (PdfRasterizer) first;
                byte[] pdfBytes = (byte[]) second;
                ArrayList pages = (ArrayList) third;
                Double scale = (Double) fourth;
                String errorMessage = null;
                try {
                    // PdfRenderer needs a seekable file descriptor, so the bytes are first written
                    // to a temp file in the cache directory.
                    File tempFile = File.createTempFile("printing", null, rasterizer.context.getCacheDir());
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    fileOutputStream.write(pdfBytes);
                    fileOutputStream.close();
                    FileInputStream fileInputStream = new FileInputStream(tempFile);
                    // The duplicated descriptor stays usable by the renderer after the temp file
                    // is deleted, since an open file keeps its data until closed.
                    ParcelFileDescriptor descriptor = ParcelFileDescriptor.dup(fileInputStream.getFD());
                    PdfRenderer pdfRenderer;
                    try {
                        pdfRenderer = new PdfRenderer(descriptor);
                    } catch (IOException e) {
                        descriptor.close();
                        fileInputStream.close();
                        tempFile.delete();
                        throw e;
                    }
                    if (!tempFile.delete()) {
                        Log.e("PDF", "Unable to delete temporary file");
                    }
                    // A null page list renders every page in order; otherwise only the listed
                    // indexes are rendered, in list order, so pages may repeat or be skipped.
                    int size = pages != null ? pages.size() : pdfRenderer.getPageCount();
                    for (int pageIndex = 0; pageIndex < size; pageIndex++) {
                        // List entries must be Integer page indexes within the document's page
                        // count.
                        PdfRenderer.Page page = pdfRenderer.openPage(pages == null ? pageIndex : ((Integer) pages.get(pageIndex)).intValue());
                        // Pixel size is the page size in points times scale, truncated; a 612 by
                        // 792 page at scale 2.0 gives a 1224 by 1584 bitmap.
                        int width = Double.valueOf(page.getWidth() * scale.doubleValue()).intValue();
                        int height = Double.valueOf(page.getHeight() * scale.doubleValue()).intValue();
                        Matrix matrix = new Matrix();
                        // The same scale is applied while drawing so the page fills the enlarged
                        // bitmap rather than drawing at its point size.
                        matrix.setScale(scale.floatValue(), scale.floatValue());
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        // Mode 1 is PdfRenderer's render-for-display mode.
                        page.render(bitmap, null, matrix, 1);
                        page.close();
                        // ARGB_8888 uses four bytes per pixel, so the 1224 by 1584 example needs
                        // 7755264 bytes.
                        ByteBuffer pixels = ByteBuffer.allocate(width * 4 * height);
                        bitmap.copyPixelsToBuffer(pixels);
                        // The pixels now live in the buffer, so the bitmap is freed before the
                        // next page is drawn.
                        bitmap.recycle();
                        // Each page goes to the main looper as soon as it is ready; posts to one
                        // looper run in order, so the main thread sees pages in render order.
                        new Handler(Looper.getMainLooper()).post(new PageReadyTask(rasterizer, pixels, width, height));
                    }
                    pdfRenderer.close();
                    fileInputStream.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                    errorMessage = e3.getMessage();
                }
                // Posted last on the same looper, so it runs after every page post; the message is
                // null when rendering finished without an IOException.
                new Handler(Looper.getMainLooper()).post(new RasterDoneTask(rasterizer, errorMessage, 0));
                return;
            case 2:
                // Cases 2, 3, 4 and 7 only cast the slots and hand them to static helpers.
                InAppPurchaseBillingClientWrapperV2V4.c((InAppPurchaseBillingClientWrapperV2V4) first, (Runnable) second, (InAppPurchaseUtils.IAPProductType) third, (List) fourth);
                return;
            case 3:
                InAppPurchaseBillingClientWrapperV5V7.b((InAppPurchaseBillingClientWrapperV5V7) first, (Runnable) second, (InAppPurchaseUtils.IAPProductType) third, (List) fourth);
                return;
            case 4:
                // The wrapper is taken from second and the first string from first.
                MethodResultWrapper.a((MethodResultWrapper) second, (String) first, (String) third, fourth);
                return;
            case 5:
                ResultWrapper wrapper = (ResultWrapper) second;
                // Reports an error through the wrapper's result, with first and third as the two
                // strings and fourth passed as the last argument.
                wrapper.result.error((String) first, (String) third, fourth);
                return;
            case 6:
                MethodChannel.Result errorCallback = (MethodChannel.Result) fourth;
                Uri baseUri = LinkConfig.baseUri;
                // Same kind of error call, but the message comes from second and the builder's
                // text becomes the details, matching the kind 6 constructor.
                errorCallback.error((String) first, (String) second, ((StringBuilder) third).toString());
                return;
            case 7:
                ViewOnClickListener.a((JSONObject) second, (String) first, (ViewOnClickListener) third, (String) fourth);
                return;
            case 8:
                ResultWrapper otherWrapper = (ResultWrapper) second;
                // Identical to case 5.
                otherWrapper.result.error((String) first, (String) third, fourth);
                return;
            case 9:
                FileSaver saver = (FileSaver) second;
                ReplySink sink = (ReplySink) third;
                String target = (String) first;
                try {
                    // Any Throwable from the write is caught, so the reply below is sent whether
                    // or not the bytes were saved.
                    saver.writeBytes(target, (byte[]) fourth);
                } catch (Throwable unused) {
                }
                saver.reply(sink, target);
                return;
            case 10:
                Activity activity = (Activity) first;
                Uri link = (Uri) second;
                ResultHandler launcher = (UrlLauncher) third;
                MethodChannel.Result launchCallback = (MethodChannel.Result) fourth;
                // Opens the link with the VIEW action; if no activity can handle it, the launch
                // callback gets an error instead.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", link));
                } catch (ActivityNotFoundException e) {
                    launchCallback.error("ACTIVITY_NOT_FOUND", e.getMessage(), null);
                    return;
                }
                // Completes the launch callback with null once the activity has been started.
                launcher.complete(launchCallback, null);
                return;
            case 11:
                WebViewClientProxy formProxy = (WebViewClientProxy) first;
                WebView formView = (WebView) second;
                Message dontResend = (Message) third;
                Message resend = (Message) fourth;
                WebViewClientApi formApi = formProxy.api;
                EmptyCallback formCallback = new EmptyCallback(5);
                PigeonRegistrar formRegistrar = formApi.registrar;
                // An unknown proxy only builds the error; nothing is sent to Dart.
                if (!((InstanceManager) formRegistrar.instanceManager).containsInstance(formProxy)) {
                    new ApiError("missing-instance-error",
                            "Callback to `WebViewClient.onFormResubmission` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    // The four values are sent as one list in the order proxy, view, then the two
                    // event objects, on the channel named below.
                    Messenger formMessenger = (Messenger) formRegistrar.messenger;
                    Codec formCodec = formRegistrar.getCodec();
                    new MessageSender(formMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission", formCodec,
                            null, 10).send(CollectionsKt.listOf(formProxy, formView, dontResend, resend), new ReplyHandler(10, formCallback));
                }
                return;
            case 12:
                WebViewClientProxy sslProxy = (WebViewClientProxy) first;
                WebView sslView = (WebView) second;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) third;
                SslError sslError = (SslError) fourth;
                WebViewClientApi sslApi = sslProxy.api;
                EmptyCallback sslCallback = new EmptyCallback(5);
                PigeonRegistrar sslRegistrar = sslApi.registrar;
                // Same check and send as case 11, for the SSL error handler and the SslError.
                if (!((InstanceManager) sslRegistrar.instanceManager).containsInstance(sslProxy)) {
                    new ApiError("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedSslError` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    Messenger sslMessenger = (Messenger) sslRegistrar.messenger;
                    Codec sslCodec = sslRegistrar.getCodec();
                    // The ReplyHandler kind differs for each event while the empty callback is the
                    // same kind in all four cases.
                    new MessageSender(sslMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError", sslCodec,
                            null, 10).send(CollectionsKt.listOf(sslProxy, sslView, sslErrorHandler, sslError), new ReplyHandler(11, sslCallback));
                }
                return;
            case 13:
                WebViewClientProxy requestErrorProxy = (WebViewClientProxy) first;
                WebView requestErrorView = (WebView) second;
                WebResourceRequest webResourceRequest = (WebResourceRequest) third;
                WebResourceError webResourceError = (WebResourceError) fourth;
                WebViewClientApi requestErrorApi = requestErrorProxy.api;
                EmptyCallback requestErrorCallback = new EmptyCallback(5);
                PigeonRegistrar requestErrorRegistrar = requestErrorApi.registrar;
                // Same pattern for a failed resource request.
                if (!((InstanceManager) requestErrorRegistrar.instanceManager).containsInstance(requestErrorProxy)) {
                    new ApiError("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedRequestError` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    Messenger requestErrorMessenger = (Messenger) requestErrorRegistrar.messenger;
                    Codec requestErrorCodec = requestErrorRegistrar.getCodec();
                    new MessageSender(requestErrorMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError",
                            requestErrorCodec, null, 10).send(CollectionsKt.listOf(requestErrorProxy, requestErrorView, webResourceRequest, webResourceError),
                            new ReplyHandler(7, requestErrorCallback));
                }
                return;
            case 14:
                WebViewClientProxy httpErrorProxy = (WebViewClientProxy) first;
                WebView httpErrorView = (WebView) second;
                WebResourceRequest httpRequest = (WebResourceRequest) third;
                WebResourceResponse webResourceResponse = (WebResourceResponse) fourth;
                WebViewClientApi httpErrorApi = httpErrorProxy.api;
                EmptyCallback httpErrorCallback = new EmptyCallback(5);
                PigeonRegistrar httpErrorRegistrar = httpErrorApi.registrar;
                // Same pattern for an HTTP error response.
                if (!((InstanceManager) httpErrorRegistrar.instanceManager).containsInstance(httpErrorProxy)) {
                    new ApiError("missing-instance-error",
                            "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.",
                            "");
                } else {
                    Messenger httpErrorMessenger = (Messenger) httpErrorRegistrar.messenger;
                    Codec httpErrorCodec = httpErrorRegistrar.getCodec();
                    new MessageSender(httpErrorMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", httpErrorCodec,
                            null, 10).send(CollectionsKt.listOf(httpErrorProxy, httpErrorView, httpRequest, webResourceResponse), new ReplyHandler(0, httpErrorCallback));
                }
                return;
            default:
                // Any kind not matched above lands here and launches the system ringtone picker.
                Activity hostActivity = (Activity) second;
                RingtonePicker picker = (RingtonePicker) third;
                String ringtoneKind = (String) first;
                MethodInvocation call = (MethodInvocation) fourth;
                Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
                // Matching ignores case; the values are RingtoneManager's TYPE_ALARM 4,
                // TYPE_NOTIFICATION 2 and TYPE_RINGTONE 1, and any other name, such as "music",
                // gets TYPE_ALL 7. A null kind string throws here.
                switch (ringtoneKind.toLowerCase(Locale.ROOT)) {
                    case "alarm":
                        type = 4;
                        break;
                    case "notification":
                        type = 2;
                        break;
                    case "ringtone":
                        type = 1;
                        break;
                    default:
                        type = 7;
                        break;
                }
                intent.putExtra("android.intent.extra.ringtone.TYPE", type);
                // Without an existingUri argument the extra is null, so the picker opens with no
                // sound preselected.
                String existing = (String) call.argument("existingUri");
                Uri existingUri = existing != null ? Uri.parse(existing) : null;
                intent.putExtra("android.intent.extra.ringtone.EXISTING_URI", existingUri);
                // Both the default sound and the silent choice are offered in the list.
                intent.putExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
                intent.putExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
                // The chosen sound comes back through the activity's result callback, tagged with
                // the picker's request code.
                hostActivity.startActivityForResult(intent, picker.requestCode);
                return;
        }
    }
}
