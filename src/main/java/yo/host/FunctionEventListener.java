/*
 * Adapts a Kotlin Function1 to EventListener, so a lambda can be added to a Signal; the function's
 * return value is discarded.
 */
package yo.host;

import kotlin.jvm.functions.Function1;
import rs.lib.event.EventListener;

/** Hands each value to a function. */
public class FunctionEventListener implements EventListener<Object> {
    private final Function1 function;

    public FunctionEventListener(Function1 function) {
        this.function = function;
    }

    @Override
    public void onEvent(Object value) {
        function.invoke(value);
    }
}
