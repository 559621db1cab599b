/*
 * Stand-in: the Flutter host's method result under a fourth renamed name.
 */
package reply;

public interface ResultCallback extends channel.ResultCallback {
}
