/*
 * Two callbacks marking the start and end of a row's selected state.
 */
package itemtouch;

/**
 * Told when its row is picked up for a drag and when it is let go.
 */
public interface ItemStateListener {
    void onItemSelected();

    void onItemClear();
}
