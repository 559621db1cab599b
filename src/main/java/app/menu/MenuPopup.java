/*
 * Popup that the forwarding listener shows, checks and dismisses, exposing its list view.
 */
package app.menu;

import n.ActionMenuItemPopup;

public interface MenuPopup {
	public void show();

	/** @return true if the popup is currently showing. */
	public boolean isShowing();

	/** Dismisses the popup. */
	public void dismiss();

	public ActionMenuItemPopup getListView();
}
