/*
 * Shows a conversation's details page with a toolbar Save button that commits a rename of the
 * chat. onCreateView inflates the layout, builds a ConversationDetailsPresenter over the
 * MessageNavDoc, attaches its focus listener and starts the first load. setNavMenu adds a hidden
 * Save item whose custom view is tinted either by contrast mode or by the theme directives.
 * Tapping Save writes the edited name into the doc, runs the doc's rename action, then hides the
 * keyboard and clears focus. The presenter's onFocus callback decides when Save is visible.
 */
package com.prirero.android.fragments.conversation

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.acura.travelhq.R
import com.prirero.android.fragments.BaseConversationNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.navdoc.MessageNavDoc
import kotlinx.coroutines.launch
import app.ConversationDetailsPresenter
import o.sample as AppContextHolder
import o.updateContextInPlugins

class ConversationDetailsNavFragment : BaseConversationNavFragment<MessageNavDoc, ConversationDetailsPresenter>() {

    override fun setTitle() {
        super.setTitle(trHelper.translate("conversation_nav.details.title"))
    }

    override fun onReloadTriggered() {
        navView.clearAndLoad()
    }

    /**
     * Appends to the parent's name, so a base of "conversation" becomes "conversation/details".
     */
    override val viewName: String
        get() = "${super.viewName}/details"

    override fun providesOptionsMenu() = true

    override fun setNavMenu() {
        // Created with id 0 and hidden at the end of this block; only the presenter's onFocus
        // callback makes it visible.
        saveDetailsMenuItem = toolbar!!.menu.add(Menu.NONE, 0, Menu.NONE, "Save")
        val inflater = LayoutInflater.from(context)
        val actionView = inflater.inflate(R.layout.toolbar_custom_view_layout, null).also {
            val navIcon = it.findViewById<ImageView>(R.id.navIcon)
            val backgroundValue = TypedValue()
            // Uses the theme's borderless ripple so the custom action view gives the same touch
            // feedback as standard toolbar icons.
            AppContextHolder.current().theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, backgroundValue, true)
            it.setBackgroundResource(backgroundValue.resourceId)
            // Contrast mode overrides the themed navigation bar title color
            val fontColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                contrastModeHelper.color(ContrastModeColor.Primary)
            } else {
                // Color.WHITE is passed as the default for when the navigation bar title color
                // directive cannot be resolved.
                ThemeHelper.colorResolver.resolve(navThemeDirectives.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
            }
            navIcon.setColorFilter(fontColor, PorterDuff.Mode.SRC_ATOP)
            navIcon.setImageDrawable(resources.getDrawable(R.drawable.vector_done))
        }
        saveDetailsMenuItem.apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            setActionView(actionView)
            this.actionView?.setOnClickListener {
                // The text is read once, so the doc, the rename action and the field all receive
                // the same value.
                val editedName = navView.holder.renameField.editText.text.toString()
                (navView.doc as MessageNavDoc).setChatName(editedName)
                val renameAction: AppScriptInfo = (navView.doc as MessageNavDoc).actions.renameChatRoom
                // Passes the new name to the rename script under the "chat_name" parameter key.
                navView.executeAction(renameAction, "chat_name", editedName)
                navView.holder.renameField.setText(editedName)
                updateContextInPlugins.hideSoftInput(navView.holder.renameField.context, navView.holder.renameField)
                navView.holder.renameField.clearFocus()
            }
            isVisible = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return (inflateFragmentView(inflater, container, R.layout.fragment_conversation_details_nav)!! as ViewGroup).also {
            navView = ConversationDetailsPresenter(this, navDoc as MessageNavDoc, it)
            navView.listener = object : ConversationDetailsPresenter.Listener {
                // Save is offered while the name is being edited or when it is not blank
                override fun onFocus(changed: Boolean) {
                    saveDetailsMenuItem.isVisible = changed || navView.holder.renameField.editText.text.toString().isNotBlank()
                }
            }
            // Runs in the view's lifecycle scope, so the load is cancelled if the view is
            // destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                navView.clearAndLoad()
            }
        }
    }

    /**
     * This is set in setNavMenu and read by the onFocus listener. Reading it before setNavMenu has
     * run throws UninitializedPropertyAccessException.
     */
    private lateinit var saveDetailsMenuItem: MenuItem

    companion object {
        private const val EXTRA_NAV_DOC = "ConversationDetailsNavFragment#NavDoc"
    }
}
