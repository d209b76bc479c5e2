// Small replacement for the SVProgressHUD library (not served by any registry): only what the game
// calls. The HUD is an indeterminate ProgressBar in a Dialog over the activity.
package com.bigkoo.svprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class SVProgressHUD {
	public enum SVProgressHUDMaskType {
		None
	}

	private final Dialog dialog;

	public SVProgressHUD(Context context) {
		dialog = new Dialog(context);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		dialog.setContentView(progressBar);
	}

	public void showWithMaskType(SVProgressHUDMaskType maskType) {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
