/*
 * Callback that passes a selected options-menu MenuItem to its implementer.
 */
package com.qh.common.listener;

import android.view.MenuItem;

public interface OptionsItemSelected {
	public void optionsItemSelected(MenuItem item);
}
