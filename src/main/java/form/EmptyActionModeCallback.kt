package form

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** The selection action mode of a field that offers no copy, cut or paste: the mode never starts. */
class EmptyActionModeCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode?) {}
}

/** The same callback, under the name that FormEditTextLayout knows it by. */
typealias SelectionActionCallback = EmptyActionModeCallback
