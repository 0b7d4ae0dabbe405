/*
 * Receives a list item's move from one adapter position to another.
 */
package itemtouch;

public interface ItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
}
