package unnamed;

/**
 * Told when ConfigManager has loaded a section. The launcher overrides the onSection* names and
 * the suggestion adapter the onData* names; ConfigManager calls onSectionLoaded, which passes on
 * to onDataLoaded unless overridden. Nothing reports updates; the *Updated pair is here because
 * both implementers override it.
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
