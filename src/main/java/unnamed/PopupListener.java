package unnamed;

/**
 * Receives item taps of a panel in place of its host (see BaseMenuPanel.setListener).
 */
public interface PopupListener extends ContextMenuHost {
}
