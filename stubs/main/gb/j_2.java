/*
 * Stand-in: the Flutter host's method result under a second renamed name.
 */
package gb;

public interface j_2 extends ResultCallback {
}
