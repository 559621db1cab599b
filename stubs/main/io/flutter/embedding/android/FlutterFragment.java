/*
 * Stand-in for the Flutter host's fragment: a fragment whose delegate tells whether it is attached
 * to an engine.
 */
package io.flutter.embedding.android;

import androidx.fragment.app.Fragment;

public class FlutterFragment extends Fragment {
    public static final class Delegate {
        public boolean attached;
    }

    public final Delegate delegate = new Delegate();
}
