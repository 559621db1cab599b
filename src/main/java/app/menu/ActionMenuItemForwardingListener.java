/*
 * Forwards a drag that starts on an action-bar view into that view's popup, so the same gesture
 * can pick items in the popup. kind selects the behaviour: 0 opens an item's action-button popup
 * through its item invoker, and 1 shows and hides the presenter's overflow menu.
 */
package app.menu;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

import n.ActionMenuHost;
import n.ActionMenuPresenter;
import n.ForwardingListener;
import n.ItemHolder;

public final class ActionMenuItemForwardingListener extends ForwardingListener {
	// 0 for an ActionMenuItemView, 1 for an ActionMenuHost.
	public final int kind;

	public final View view;

	public ActionMenuItemForwardingListener(ActionMenuItemView source) {
		super(source);
		this.kind = 0;
		this.view = source;
	}

	/**
	 * button is the view whose presenter is used; source is only handed to the base class.
	 */
	public ActionMenuItemForwardingListener(ActionMenuHost button, ActionMenuHost source) {
		super(source);
		this.kind = 1;
		this.view = button;
	}

	@Override
	public final MenuPopup getPopup() {
		switch (this.kind) {
			case 0: {
				// Null when the item has no popup callback or its menu has no action-button popup.
				PopupCallback itemHolder = ((ActionMenuItemView) this.view).mPopupCallback;
				if (itemHolder != null) {
					PopupCallback menuItem = itemHolder;
					PopupHelper popupHelper = ((ItemHolder) menuItem).menu.mActionButtonPopup;
					if (popupHelper != null) {
						return popupHelper.createPopup();
					}
				}

				return null;
			}
			default: {
				ActionMenuPresenter presenter = ((ActionMenuHost) this.view).presenter;
				PopupHelper peek = presenter.mOverflowPopup;
				return peek == null ? null : peek.createPopup();
			}
		}
	}

	@Override
	public final boolean onForwardingStarted() {
		switch (this.kind) {
			case 0: {
				ScoreComparator scoreComparator = ((ActionMenuItemView) this.view).mItemInvoker;
				if (scoreComparator != null) {
					ScoreComparator predicate = scoreComparator;
					ActionMenuItemView itemView = (ActionMenuItemView) this.view;
					// Forwarding starts only if the item was invoked and its popup exists and is
					// already showing.
					if (predicate.invokeItem(itemView.mItemData)) {
						MenuPopup popup = this.getPopup();
						if (popup == null) {
							return false;
						}

						MenuPopup menuPopup = popup;
						if (menuPopup.isShowing()) {
							return true;
						}
					}
				}

				return false;
			}
			default: {
				((ActionMenuHost) this.view).presenter.showOverflowMenu();
				return true;
			}
		}
	}

	@Override
	public boolean onForwardingStopped() {
		switch (this.kind) {
			case 1: {
				ActionMenuPresenter presenter = ((ActionMenuHost) this.view).presenter;
				boolean peek;
				// Keep forwarding while an open request is still posted.
				if (presenter.mPostedOpenRunnable != null) {
					peek = false;
				} else {
					// With no open request pending, the overflow menu is hidden and forwarding
					// ends.
					presenter.hideOverflowMenu();
					peek = true;
				}
				return peek;
			}
			default:
				return super.onForwardingStopped();
		}
	}
}
