/*
 * Follows the same builder pattern as the single-input dialog, but with two inputs and a text
 * header. create inflates the two-input layout and writes placeholder into the amount header. It
 * then passes the dialog plus both inputs, first then second, to every stored lambda, with show
 * and dismiss mapped to onBefore and onAfter through Dialog's own callbacks.
 */
package com.veldavio.lanlinghui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.veldavio.lanlinghui.R

/**
 * Dialog for an Alipay withdrawal: the amount as its header, the account holder's name and the
 * Alipay account, and cancel/confirm buttons. Listeners as in EditTextDialog, with both inputs.
 */
class EditTextDoubleDialog(context: Context) : Dialog(context) {

    class EditTextDialogBuilder(private val context: Context) {
        /**
         * This text becomes the visible amount header rather than an input hint, and it defaults
         * to empty.
         */
        private var placeholder = ""
        private var onBefore: ((EditTextDoubleDialog, EditText, EditText) -> Unit)? = null
        private var onAfter: ((EditTextDoubleDialog, EditText, EditText) -> Unit)? = null
        private var onCancel: ((EditTextDoubleDialog, EditText, EditText) -> Unit)? = null
        private var onDefine: ((EditTextDoubleDialog, EditText, EditText) -> Unit)? = null

        fun setPlaceholder(text: String) = apply { placeholder = text }
        fun setOnBeforeListener(l: (EditTextDoubleDialog, EditText, EditText) -> Unit) = apply { onBefore = l }
        fun setOnAfterListener(l: (EditTextDoubleDialog, EditText, EditText) -> Unit) = apply { onAfter = l }
        fun setOnCancelListener(l: (EditTextDoubleDialog, EditText, EditText) -> Unit) = apply { onCancel = l }
        fun setOnDefineListener(l: (EditTextDoubleDialog, EditText, EditText) -> Unit) = apply { onDefine = l }

        fun create(): EditTextDoubleDialog {
            val dialog = EditTextDoubleDialog(context)
            dialog.setContentView(R.layout.widget_dialog_edit_text_double)
            // Assigned as plain text once in create, so later setPlaceholder calls affect only
            // dialogs created afterwards.
            dialog.findViewById<TextView>(R.id.etd_amount)!!.text = placeholder
            val first = dialog.findViewById<EditText>(R.id.etd_first)!!
            val second = dialog.findViewById<EditText>(R.id.etd_second)!!
            dialog.findViewById<TextView>(R.id.etd_cancel)!!.setOnClickListener {
                // A set onCancel yields Unit, which is non-null, so dismiss runs only when the
                // cancel listener is missing.
                onCancel?.invoke(dialog, first, second) ?: dialog.dismiss()
            }
            // With no confirm listener, taps are ignored and the dialog stays open.
            dialog.findViewById<TextView>(R.id.etd_confirm)!!.setOnClickListener { onDefine?.invoke(dialog, first, second) }
            dialog.setOnShowListener { onBefore?.invoke(dialog, first, second) }
            dialog.setOnDismissListener { onAfter?.invoke(dialog, first, second) }
            return dialog
        }
    }
}
