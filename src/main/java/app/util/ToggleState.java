/*
 * Wraps a boolean that is set once in the constructor and only read afterwards.
 */
package app.util;

public final class ToggleState {

    private boolean enabled;

    public ToggleState(boolean initValue) {
        enabled = initValue;
    }

    public final boolean getEnabled() {
        return enabled;
    }

}
