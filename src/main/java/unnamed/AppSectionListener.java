/*
 * Callback interface with two empty default methods, so an implementer overrides only what it
 * needs.
 */
package unnamed;

/**
 * Told when ConfigManager has loaded a section: it calls onSectionLoaded. Nothing reports
 * updates; onSectionUpdated is here because both implementers (the launcher and the suggestion
 * adapter) override it.
 */
public interface AppSectionListener {

    default void onSectionLoaded(AppSection section) {
    }

    default void onSectionUpdated(AppSection section) {
    }
}
