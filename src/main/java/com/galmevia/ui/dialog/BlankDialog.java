/*
 * A dialog fragment that adds nothing to BaseDialogFragment.
 */
package com.galmevia.ui.dialog;

import com.galmevia.base.BaseDialogFragment;

public class BlankDialog extends BaseDialogFragment {
}
