/*
 * Shows a simple alert with a title resource, a message string and an OK button that dismisses it.
 * Both values travel in the fragment's arguments bundle, which newInstance fills and
 * onCreateDialog reads.
 */
package com.fennonor.firesword.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.fennonor.firesword.R;

public class MessageDialogFragment extends DialogFragment {

	/**
	 * Create instances through this factory: onCreateDialog reads getArguments(), which is null if
	 * no bundle was set.
	 */
	public static MessageDialogFragment newInstance(int titleId, String message) {
		MessageDialogFragment fragment = new MessageDialogFragment();
		
		Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putString("message", message);
        fragment.setArguments(args);
        
        return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The keys must match those written in newInstance; the arguments bundle is kept when the
		// framework recreates the fragment.
		int titleID = getArguments().getInt("titleId");
		String message = getArguments().getString("message");
		return new AlertDialog.Builder(getActivity())
				.setTitle(titleID)
				.setMessage(message)
				.setPositiveButton(R.string.ok, new DismissDialogListener(this))
				.create();
	}

}
