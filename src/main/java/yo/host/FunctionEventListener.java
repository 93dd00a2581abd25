package yo.host;

import rs.lib.event.EventListener;

/** Hands each value to a function. */
public class FunctionEventListener implements EventListener<Object> {
    private final c.d.a.a_2 function;

    public FunctionEventListener(c.d.a.a_2 function) {
        this.function = function;
    }

    @Override
    public void onEvent(Object value) {
        function.invoke(value);
    }
}
