/*
 * Stand-in: Kotlin's Function1 under a renamed name.
 */
package functions;

import kotlin.jvm.functions.Function1;

public interface KeySelector extends Function1 {
}
