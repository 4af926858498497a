/*
 * Lets a registered user delete their account in two steps: the delete button opens a confirmation
 * dialog, and confirming runs the delete call through a background loader. Users who are not
 * registered are sent away in onCreate before api or the click listeners are set, so the buttons
 * work only once api exists. On success the app clears its local data, broadcasts a restart,
 * relaunches the main screen in a fresh task and ends the process. On failure it shows the error
 * and stays open.
 */
package no.syrorix.helserespons.android.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import android.viewbinding.library.activity.ActivityViewBindingDelegate

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat

import no.syrorix.android.restserviceutils.task.doInBackground
import no.syrorix.helserespons.android.HelseresponsApplication
import no.syrorix.helserespons.android.R
import no.syrorix.helserespons.android.api.API
import no.syrorix.helserespons.android.api.API_
import no.syrorix.helserespons.android.databinding.DeleteAccountActivityBinding

class DeleteAccountActivity : AppCompatActivity() {

    private val viewBinding by ActivityViewBindingDelegate(DeleteAccountActivityBinding::class.java)

    private lateinit var api: API

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!HelseresponsApplication.isUserRegistered(this)) {
            finish()
            return
        }
        api = API_.getInstance_(this)
        viewBinding.cancelButton.setOnClickListener { v -> finish() }
        viewBinding.deleteAccountButton.setOnClickListener { v -> onDeleteAccountButtonClick() }
    }

    private fun onDeleteAccountButtonClick() {
        // The positive button is reached through the dialog that show() returns, which lets the
        // destructive choice be coloured red.
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_account)
            .setMessage(R.string.delete_account_confirm_message)
            .setPositiveButton(R.string.delete_account) { dialogInterface, _ ->
                dialogInterface.dismiss()
                onDeleteAccountConfirmedButtonClick()
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Cancelling in the dialog closes this activity as well, not just the dialog.
                finish()
            }
            .show().getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ResourcesCompat.getColor(getResources(), R.color.red, null))
    }

    private fun onDeleteAccountConfirmedButtonClick() {
        val loader = doInBackground<Unit>(this)
            .onStart {
                viewBinding.progressOverlay.show()
            }
            .onExecute {
                // The call's result is not used, since success only needs the call to return
                // without throwing.
                api.call { it.deleteUser() }
            }
            .onSuccess {
                (getApplication() as HelseresponsApplication).clearApplicationData()
                sendBroadcast(Intent(HelseresponsActivity.BROADCAST_ACTION_RESTART_APP))
                val intent = MainActivity_.intent(this).get()
                // These flags clear the existing back stack, so the main screen starts in a new
                // task with no older screens around it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent)
                Toast.makeText(this, R.string.account_deleted, Toast.LENGTH_SHORT).show()
                finish()
                System.exit(0)
            }
            .onError { _, throwable ->
                val errorMessage = throwable.message ?: getString(R.string.unknown_error)
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
            }
            .onEnd {
                // Hiding the overlay in onEnd lets the same step follow both success and error.
                viewBinding.progressOverlay.hide()
            }
        loader.start()
    }
}
