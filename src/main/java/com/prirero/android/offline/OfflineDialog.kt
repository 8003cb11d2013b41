package com.prirero.android.offline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import o.Translator

/**
 * Shown when the connection is lost (core.ConnectivityReceiver): says the app is offline, lets the
 * user check the connection again (the check's progress shows for three seconds, AutoHideSuspend)
 * or close it (DismissDialog). A later lost connection closes it (CollectOffline), since the
 * receiver shows a new one then.
 */
class OfflineDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { this@OfflineDialog.Content() }
        }

    @Composable
    private fun Content() {
        val checking = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { CollectOffline(this@OfflineDialog)(this) }
        LaunchedEffect(checking.value) { AutoHideSuspend(checking)(this) }
        Column(Modifier.padding(24.dp)) {
            Text(Translator.instance.translate("offline.offline"))
            if (checking.value) {
                CircularProgressIndicator(Modifier.padding(top = 16.dp))
            } else {
                Button(onClick = { checking.value = true }, modifier = Modifier.padding(top = 16.dp)) {
                    Text(Translator.instance.translate("offline.retry"))
                }
            }
            TextButton(onClick = DismissDialog(this@OfflineDialog)) {
                Text(Translator.instance.translate("general.close"))
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): OfflineDialog = OfflineDialog()
    }
}
