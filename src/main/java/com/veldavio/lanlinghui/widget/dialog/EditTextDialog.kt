/*
 * Builds a single-input dialog through a fluent builder; the dialog class itself adds no members
 * to Dialog. create inflates the layout, applies the stored options to the input, and wires both
 * buttons and Dialog's show and dismiss callbacks to the stored lambdas, each of which receives
 * the dialog and the input. Setters can be called in any order before create, and every create
 * call builds a new dialog from the current settings.
 */
package com.veldavio.lanlinghui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView
import com.veldavio.lanlinghui.R

/**
 * Dialog with one input and cancel/confirm buttons. The before listener runs when it is shown,
 * the after listener when it is dismissed; the buttons call their listeners (which dismiss).
 */
class EditTextDialog(context: Context) : Dialog(context) {

    class EditTextDialogBuilder(private val context: Context) {
        private var placeholder = ""
        private var defaultText = ""
        /**
         * Zero means not set, so create keeps whatever input type the layout declares.
         */
        private var inputType = 0
        /**
         * Always applied, so the default empty array clears any filters declared on the layout's
         * input.
         */
        private var filters: Array<InputFilter> = emptyArray()
        private var onBefore: ((EditTextDialog, EditText) -> Unit)? = null
        private var onAfter: ((EditTextDialog, EditText) -> Unit)? = null
        private var onCancel: ((EditTextDialog, EditText) -> Unit)? = null
        private var onDefine: ((EditTextDialog, EditText) -> Unit)? = null

        fun setPlaceholder(text: String) = apply { placeholder = text }
        fun setDefaultText(text: String) = apply { defaultText = text }
        fun setInputType(type: Int) = apply { inputType = type }
        fun setFilters(inputFilters: Array<InputFilter>) = apply { filters = inputFilters }
        fun setOnBeforeListener(l: (EditTextDialog, EditText) -> Unit) = apply { onBefore = l }
        fun setOnAfterListener(l: (EditTextDialog, EditText) -> Unit) = apply { onAfter = l }
        fun setOnCancelListener(l: (EditTextDialog, EditText) -> Unit) = apply { onCancel = l }
        fun setOnDefineListener(l: (EditTextDialog, EditText) -> Unit) = apply { onDefine = l }

        fun create(): EditTextDialog {
            val dialog = EditTextDialog(context)
            dialog.setContentView(R.layout.widget_dialog_edit_text)
            // The !! throws if the layout lacks this id; the two button lookups below rely on it
            // the same way.
            val edit = dialog.findViewById<EditText>(R.id.et_input)!!
            edit.hint = placeholder
            if (inputType != 0) edit.inputType = inputType
            edit.filters = filters
            edit.setText(defaultText)
            // Puts the cursor after the default text; for example, "abc" gives a selection at 3.
            edit.setSelection(edit.text.length)
            dialog.findViewById<TextView>(R.id.et_cancel)!!.setOnClickListener {
                // When onCancel is set, invoke returns Unit, which is non-null, so the elvis
                // dismiss runs only when no cancel listener exists.
                onCancel?.invoke(dialog, edit) ?: dialog.dismiss()
            }
            // Without a confirm listener this button does nothing and the dialog stays open.
            dialog.findViewById<TextView>(R.id.et_confirm)!!.setOnClickListener { onDefine?.invoke(dialog, edit) }
            dialog.setOnShowListener { onBefore?.invoke(dialog, edit) }
            dialog.setOnDismissListener { onAfter?.invoke(dialog, edit) }
            return dialog
        }
    }
}
