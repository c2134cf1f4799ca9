package unnamed;

/**
 * Told when ConfigManager has loaded (or updated) a section. The launcher overrides the
 * onSection* names and the suggestion adapter the onData* names; ConfigManager calls the
 * onSection* pair, which pass on to the onData* pair unless overridden.
 */
public interface AppSectionListener {

    default void onSectionLoaded(AppSection section) {
        onDataLoaded(section);
    }

    default void onSectionUpdated(AppSection section) {
        onDataUpdated(section);
    }

    default void onDataLoaded(AppSection section) {
    }

    default void onDataUpdated(AppSection section) {
    }
}
