/*
 * Cancels the dialog that was clicked. The two shared instances differ only in mode, and both
 * modes call cancel.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
	public final int mode;

	public static final DismissDialogListener dismissMovie =
			new DismissDialogListener(0);

	public static final DismissDialogListener dismissSeason =
			new DismissDialogListener(1);



	public DismissDialogListener(int mode) {
		this.mode = mode;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// Both branches are the same, so mode does not change behaviour.
		switch (mode) {
			case 0:
				dialogInterface.cancel();
				break;
			default:
				dialogInterface.cancel();
		}
	}

}
