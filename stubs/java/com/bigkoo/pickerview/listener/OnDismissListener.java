// Stand-in for pickerview's OnDismissListener (com.bigkoo.pickerview.listener): told when a picker
// closes, with the picker.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
