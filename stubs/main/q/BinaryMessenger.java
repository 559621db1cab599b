/*
 * Stand-in: the Flutter host's messenger under the first commit's renamed host name.
 */
package q;

public final class BinaryMessenger extends io.flutter.plugin.common.BinaryMessenger {
}
