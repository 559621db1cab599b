/*
 * Stand-in: the Flutter host's method result under a third renamed name.
 */
package channel;

public interface ResultCallback extends gb.ResultCallback {
}
