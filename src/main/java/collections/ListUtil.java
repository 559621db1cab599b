package collections;

import java.util.Arrays;
import java.util.List;

public final class ListUtil {
    public static List<Object> listOf(Object... items) {
        return Arrays.asList(items);
    }
}
