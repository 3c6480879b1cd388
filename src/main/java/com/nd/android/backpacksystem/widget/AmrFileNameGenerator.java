/*
 * Gives the recorder a fresh .amr path named after the current time in milliseconds, and stores
 * that path in the dialog's currentRecordPath so the play tap in ActionButtonClickListener opens
 * the same file.
 */
package com.nd.android.backpacksystem.widget;

import com.nd.android.backpacksystem.util.FilePathHelper;
import com.nd.android.common.widget.recorder.library.IFileNameGenerator;
import com.nd.sdp.imapp.fix.Hack;

class AmrFileNameGenerator implements IFileNameGenerator {
	final SendItemActionDialog dialog;
	
	AmrFileNameGenerator(SendItemActionDialog dialog) {
		this.dialog = dialog;
		// Never executed; only keeps a reference to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getFileName() {
		dialog.currentRecordPath = FilePathHelper.buildFilePath(dialog.activity, 
				String.valueOf(System.currentTimeMillis()), ".amr");
		return dialog.currentRecordPath;
	}
}
