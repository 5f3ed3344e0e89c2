package library.common.framework.ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Draws the text fake-bold while the view holds input and normal while it is empty (so the
 * hint stays normal), now and on every change.
 */
fun TextView.fakeBoldByInput() {
    val update = { text: CharSequence? ->
        paint.isFakeBoldText = !text.isNullOrEmpty()
        invalidate()
    }
    update(text)
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            update(s)
        }
    })
}
