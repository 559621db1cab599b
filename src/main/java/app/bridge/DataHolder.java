/*
 * Bundles several unrelated uses behind one value and count pair, chosen by the constructor: a
 * growable long array (kind 5), a varint reader over a scratch buffer of size 8 (kind 1), an
 * unsupported-brands description (kind 2), a dialog builder (kind 3), and a per-stream sample
 * reader (any kind from the three-argument constructor) whose value is the owner and whose count
 * indexes owner.r_2. Only toString checks kind; every other method assumes its own layout for
 * value and fails with a ClassCastException on another.
 */
package app.bridge;

import app.fragment.AnimationRunner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.datastore.preferences.protobuf.k;

import app.bridge.y;

import d9.a_2;

import f2.d1_2;
import f2.e1_2;

import java.util.ArrayList;
import java.util.Arrays;

import l1.t_2;

import n2.l_2;

public final class DataHolder implements e1_2, n2.d0_2 {
    public final int kind;
    public Object value;
    /**
     * Meaning depends on the use: element count for the long array, bytes consumed by readVarint,
     * resolved theme for the dialog, stream index for the sample reader, the major brand, or a 0/1
     * flag.
     */
    public int count;

    public DataHolder(int[] arr, int initialLength) {
        this.kind = 2;
        this.count = initialLength;
        // Null and empty arrays share the a_2.p instance; anything else is copied so later changes
        // to arr do not show through.
        this.value = (arr != null ? (arr.length == 0 ? a_2.p : new a_2(Arrays.copyOf(arr, arr.length))) : a_2.p);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                a_2 brands = (a_2) value;
                ArrayList names = new ArrayList(brands.o);
                for (int i = 0; i < brands.o; i++) {
                    r8.h_2.j(i, brands.o);
                    // Each compatible brand is turned into text by the same helper used for the
                    // major brand held in count.
                    names.add(l1.i0_2.Z(brands.n[i]));
                }
                return "UnsupportedBrands{major=" + l1.i0_2.Z(count) + ", compatible=" + names + "}";
            default:
                return super.toString();
        }
    }

    public DataHolder(int i, h3.b_2[] tagPayloads) {
        this.kind = 6;
        this.count = i;
        this.value = tagPayloads;
    }

    public DataHolder() {
        this.kind = 1;
        this.value = new t_2(8);
    }

    public DataHolder(int initialCapacity) {
        this.kind = 5;
        this.value = new long[initialCapacity];
    }

    public DataHolder(Object object, int i, int i_kind) {
        this.kind = i_kind;
        this.value = object;
        this.count = i;
    }

    public DataHolder(Context context) {
        this.kind = 3;
        int theme = j.f_2.g(context, 0);
        // The theme is resolved from 0 and then resolved again from that result for the wrapped
        // context; count keeps the first result, which buildDialog passes on.
        this.value = new j.c_2(new ContextThemeWrapper(context, j.f_2.g(context, theme)));
        this.count = theme;
    }

    public DataHolder(boolean first, boolean second, boolean third) {
        this.kind = 7;
        // Any true flag sets count to 1; value stays null.
        this.count = (first || second || third) ? 1 : 0;
    }

    @Override
    public void a() {
        try {
            y owner = (y) value;
            k error = owner.y;
            if (error != null) {
                // Rethrows the owner's stored error unchanged, checked or not; with none stored
                // the call returns normally.
                throw error;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void addValue(long element) {
        if (count == ((long[]) this.value).length) {
            // Doubles the capacity when full, so appending to a full array of 4 reallocates it to
            // 8.
            this.value = Arrays.copyOf((long[]) this.value, count * 2);
        }
        long[] array = (long[]) this.value;
        int index = count;
        count = index + 1;
        array[index] = element;
    }

    public void addAll(long[] values) {
        int length = values.length + count;
        if (length > ((long[]) this.value).length) {
            // Grows to the larger of double the capacity and the exact size needed: capacity 4
            // with count 3 plus 6 new values grows to 9, not 8.
            this.value = Arrays.copyOf((long[]) this.value, Math.max(((long[]) this.value).length * 2, length));
        }
        System.arraycopy(values, 0, (long[]) value, count, values.length);
        count = length;
    }

    public j.f_2 buildDialog() {
        j.c_2 params = (j.c_2) this.value;
        j.f_2 dialog = new j.f_2(params.a, this.count);
        View customTitle = params.e;
        j.e_2 controller = dialog.t;
        // A custom title view replaces both the text title and the icon, which are applied only
        // when it is absent.
        if (customTitle != null) {
            controller.r = customTitle;
        } else {
            CharSequence title = params.d;
            if (title != null) {
                controller.d = title;
                TextView titleView = controller.p;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.c;
            if (icon != null) {
                controller.n = icon;
                ImageView iconView = controller.o;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    controller.o.setImageDrawable(icon);
                }
            }
        }
        CharSequence buttonText = params.f;
        if (buttonText != null) {
            q.x_2 buttonListener = params.g;
            // The button keeps a message carrying its listener under what code -2, or no message
            // when there is no listener.
            Message message = buttonListener != null ? controller.z.obtainMessage(-2, buttonListener) : null;
            controller.j = buttonText;
            controller.k = message;
        }
        // The list view is inflated only when an adapter is set; params.l both picks layout w over
        // x and turns on single-choice mode.
        if (params.i != null) {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.b.inflate(controller.v, null);
            int layout = params.l ? controller.w : controller.x;
            Object adapter = params.i;
            controller.s = adapter == null ? new j.d_2(params.a, layout, android.R.id.text1, null) : (ListAdapter) adapter;
            controller.t = params.m;
            if (params.j != null) {
                listView.setOnItemClickListener(new j.b_2(params, controller));
            }
            if (params.l) {
                listView.setChoiceMode(1);
            }
            controller.e = listView;
        }
        View customView = params.k;
        if (customView != null) {
            controller.f = customView;
            controller.g = false;
        }
        // Every built dialog is cancelable, including by touching outside, and starts with no
        // cancel or dismiss listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        m.n_2 keyListener = params.h;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    @Override // f2.e1_2
    public int e(hb.a_2 holder, o1.e_2 buffer, int flags) {
        y owner = (y) value;
        // Returns -3 without reading while owner.D is set; otherwise reads from the queue at index
        // count, passing that wrapper's released flag.
        if (owner.D) {
            return -3;
        }
        RtspLoaderWrapper rtspLoaderWrapper = (RtspLoaderWrapper) owner.r_2.get(count);
        return rtspLoaderWrapper.sampleQueue.C(holder, buffer, flags, rtspLoaderWrapper.released);
    }

    public long valueAt(int i) {
        if (i >= 0 && i < count) {
            return ((long[]) value)[i];
        }
        // An index outside 0 to count - 1 builds an error message for f9.d_2.i and yields 0 if
        // that call returns.
        StringBuilder builder = AnimationRunner.q("Invalid index ", i, ", size is ");
        f9.d_2.i(count, builder);
        return 0L;
    }

    @Override // f2.e1_2
    public boolean g() {
        y owner = (y) value;
        if (!owner.D) {
            RtspLoaderWrapper rtspLoaderWrapper = (RtspLoaderWrapper) owner.r_2.get(count);
            // True only when owner.D is clear and the indexed queue's x check passes for its
            // released state.
            if (rtspLoaderWrapper.sampleQueue.x(rtspLoaderWrapper.released)) {
                return true;
            }
        }
        return false;
    }

    public long readVarint(l_2 input) {
        t_2 scratch = (t_2) value;
        input.y(scratch.a, 0, 1, false);
        int firstByte = scratch.a[0] & 255;
        // A zero first byte has no length marker and yields Long.MIN_VALUE without reading
        // further.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // The zero bits before the first set bit give the number of extra bytes, and that marker
        // bit is then masked off: for first byte 0x41 the mask stops at 0x40, so one extra byte
        // follows, and with next byte 0x23 the result is 0x0123, or 291.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        int result = (mask ^ (-1)) & firstByte;
        input.y(scratch.a, 1, extraBytes, false);
        for (int i = 0; i < extraBytes; i++) {
            result = (scratch.a[i + 1] & 255) + (result << 8);
        }
        // count accumulates the bytes consumed across calls, here the marker byte plus the extra
        // ones.
        count = (extraBytes + 1) + count;
        return result;
    }

    @Override // f2.e1_2
    public int q(long time) {
        y owner = (y) value;
        if (owner.D) {
            return -3;
        }
        RtspLoaderWrapper rtspLoaderWrapper = (RtspLoaderWrapper) owner.r_2.get(count);
        d1_2 queue = rtspLoaderWrapper.sampleQueue;
        // Counts the samples in the indexed queue that can be skipped up to time, passes that
        // count to H and returns it; -3 is returned instead while owner.D is set.
        int skipped = queue.v(time, rtspLoaderWrapper.released);
        queue.H(skipped);
        return skipped;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
