package unnamed;

/**
 * Told which item of a navigation strip was chosen, by position.
 */
public interface MenuListener {

    void onItemSelected(int itemId);
}
