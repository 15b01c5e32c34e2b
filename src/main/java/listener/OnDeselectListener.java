/*
 * A callback interface with one method that takes no arguments and returns nothing.
 */
package listener;

public interface OnDeselectListener {
    void onDeselect();
}
